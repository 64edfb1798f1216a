/*
 * Loads an image from a url with Picasso into this view. CircleTransformation first crops the
 * bitmap to its centre square, then paints that square into a new bitmap through a circle.
 */
package talsatra.vn.app.oneweather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * ImageView that loads a picture from a url and shows it cropped to a circle.
 */
public class PicassoCircleImageView extends ImageView {

    public PicassoCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The url must not be empty: Picasso rejects an empty path.
     */
    public void setImage(String url) {
        Picasso.with(getContext()).load(url).transform(new CircleTransformation()).into(this);
    }

    /**
     * Crops the centre square of the bitmap and keeps the circle inscribed in it.
     */
    private static class CircleTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // For example, a 400x300 bitmap gives size 300, a crop starting at x 50 and y 0, and a
            // radius of 150.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            // createBitmap can return the source itself when the crop covers all of it; recycling
            // it here would then free the square too.
            if (square != source) {
                source.recycle();
            }

            Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = size / 2f;
            new Canvas(circle).drawCircle(radius, radius, radius, paint);
            // The shader has already drawn its pixels into circle, so the square is no longer
            // needed, and Picasso receives only the new bitmap.
            square.recycle();
            return circle;
        }

        @Override
        public String key() {
            // The transformation takes no parameters, so one fixed string serves as its part of
            // Picasso's cache key everywhere.
            return "circle";
        }
    }
}
