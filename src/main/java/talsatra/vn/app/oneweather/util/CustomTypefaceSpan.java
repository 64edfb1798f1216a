/*
 * A text span that measures and draws its text in a font loaded from the app's fonts asset folder.
 * Loaded typefaces are kept in a shared cache of up to 12 entries keyed by file name, so spans
 * using the same font reuse one Typeface until it is evicted.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    private static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);

    private Typeface typeface;

    public CustomTypefaceSpan(Context context, String fontName) {
        typeface = typefaceCache.get(fontName);

        if (typeface == null) {
            // The asset path is fonts/ plus the given name, for example
            // fonts/RobotoCondensed-Bold.ttf.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", fontName));
            typefaceCache.put(fontName, typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(typeface);

        // Measuring and drawing get the same typeface and subpixel flag, so measured widths match
        // the drawn text; the OR keeps the paint's other flags.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);

        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
