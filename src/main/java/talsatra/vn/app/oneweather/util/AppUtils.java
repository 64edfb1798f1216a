/*
 * Static helpers for unit conversion, screen measurement, number formatting and drawing text into
 * bitmaps, with no state shared between calls. Each works from its arguments plus the context's
 * resources or services.
 */
package talsatra.vn.app.oneweather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppUtils {

    public static String getLocalizedLanguage(Context mContext) {
        // Only the default locale's language code is passed, so the country part does not affect
        // the result.
        return LanguageChecker.getInstance(mContext).resolveLanguage(Locale.getDefault().getLanguage());
    }

    public static String randomSortField() {
        String[] sortFieldValues = new String[]{"_score", "created_at", "rating", "highest_rating", "times_viewed", "votes_count", "favorites_count", "comments_count", "taken_at"};
        // Math.random stays below 1, so the product truncated by the cast always falls between 0
        // and 8, a valid index into the nine values.
        return sortFieldValues[(int) (Math.random() * sortFieldValues.length)];
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Scales by the logical density, the platform's dp. For example, density 2 turns 16 dp
        // into 32 px.
        return Math.round(density * dp);
    }

    public static float spToPx(Context context, int sp) {
        // scaledDensity also reflects the user's font size setting, so sizes in sp grow with it,
        // and the result is not rounded.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static int getScreenWidth(Context c) {
        Display display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width;
        // From API 17 the real size is used, which includes system decorations such as the
        // navigation bar; older versions use the display's width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            display.getRealSize(size);
            width = size.x;
        } else {
            width = display.getWidth();  // deprecated
        }
        return width;
    }

    public static String formatCoordinates(double latitude, double longitude) {
        // Each part passes through a float, so 21.0278 becomes "21.03" but 21.0 prints as "21.0",
        // not "21.00".
        return String.valueOf(roundToTwoDecimals(latitude)) + "," + String.valueOf(roundToTwoDecimals(longitude));
    }

    public static float roundToTwoDecimals(double number) {
        // Float.parseFloat only accepts ASCII digits and a dot, so the symbols are fixed rather
        // than taken from the default locale (which may give "21,03" or Arabic-Indic digits).
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String s = df.format(number);
        return Float.parseFloat(s);
    }

    public static Bitmap createTextBitmap(Context context, String text, float size, int color, FontFace fontFace) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFace.toString());
        textPaint.setTypeface(font);
        // Adding 0.5 before the cast rounds the measured width to the nearest pixel, so 40.6
        // becomes 41.
        int width = (int) (textPaint.measureText(text) + 0.5f); // round
        float baseline = (int) (-textPaint.ascent() + 0.5f); // ascent() is negative
        // Height runs from the top of the ascent to the bottom of the descent, rounded the same
        // way, and the text is drawn with its baseline at that offset so no glyph is cut off at
        // the top.
        int height = (int) (baseline + textPaint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
    }
}
