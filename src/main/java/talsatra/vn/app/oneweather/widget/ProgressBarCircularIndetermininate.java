/*
 * Draws a 270-degree arc and, from inside onDraw, schedules the next frame. Each frame advances
 * the start angle by STEP, so the arc turns for as long as the view keeps being drawn.
 */
package talsatra.vn.app.oneweather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate circular progress: a three-quarter arc that keeps turning while the view is
 * drawn. Hiding the view stops the redraws.
 */
public class ProgressBarCircularIndetermininate extends View {

    /**
     * Degrees the arc turns on each frame.
     */
    private static final int STEP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int startAngle = 0;

    public ProgressBarCircularIndetermininate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Three density-independent pixels, so on a density-2 screen the stroke is 6 px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc sits inside the padding, inset by half the stroke so it is not cut off.
        float inset = paint.getStrokeWidth() / 2;
        // This is the side of the largest square inside the padding. For example, 100x80 with no
        // padding and a 6 px stroke gives size 80 and bounds (3, 3, 77, 77), anchored at the top
        // left.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
        canvas.drawArc(bounds, startAngle, 270, false, paint);
        // Wraps at 360, so 352 + 8 gives 0; at 8 degrees a frame, a full turn takes 45 frames.
        startAngle = (startAngle + STEP) % 360;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
