/*
 * Clips all of its drawing, background and children alike, to a circle whose radius is held in
 * revealRadius. resetReveal sets the radius at once. openReveal and closeReveal run a
 * ValueAnimator through animateReveal, which updates the radius and invalidates on every frame,
 * and draw() clips to the circle around the stored centre. The layout must already be laid out,
 * since the full radius comes from its current width and height.
 */
package talsatra.vn.app.oneweather.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows itself through a circle growing from, or shrinking to, a given point.
 * Only the part inside the circle is drawn, background included.
 */
public class RevealLayout extends FrameLayout {

    /**
     * Called once when an open or close animation ends; both methods call it without a null check,
     * so a listener is required.
     */
    public interface OnRevealEndListener {
        void onRevealEnd();
    }

    private final Path clipPath = new Path();
    /**
     * Centre of the circle, set when an animation starts and kept for every draw until the next
     * animation.
     */
    private float centerX;
    private float centerY;
    /**
     * Radius of the visible circle. A negative radius draws the whole layout.
     */
    private float revealRadius = -1;

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout clips its own background too, so draw() must run even without one.
        setWillNotDraw(false);
    }

    /**
     * Shows only a circle of the given radius at once, without animation: 0 hides everything and
     * a negative radius shows the whole layout.
     */
    public void resetReveal(int radius) {
        revealRadius = radius;
        invalidate();
    }

    /**
     * Grows the circle from the point (in this layout's coordinates) until the whole layout shows.
     */
    public void openReveal(int centerX, int centerY, int duration, final OnRevealEndListener listener) {
        // Starts from the current radius, or from 0 when the layout was fully shown, so opening a
        // fully shown layout first hides it.
        animateReveal(centerX, centerY, Math.max(revealRadius, 0), farthestCorner(centerX, centerY), duration,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Fully open: stop clipping, so later size changes show too.
                        resetReveal(-1);
                        listener.onRevealEnd();
                    }
                });
    }

    /**
     * Shrinks the circle to the point; the layout stays hidden afterwards.
     */
    public void closeReveal(int centerX, int centerY, int duration, final OnRevealEndListener listener) {
        // A fully shown layout has radius -1, so the circle instead starts at the corner distance,
        // which covers everything.
        float from = revealRadius < 0 ? farthestCorner(centerX, centerY) : revealRadius;
        animateReveal(centerX, centerY, from, 0, duration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The radius stays at 0, so the layout draws nothing until resetReveal or
                // openReveal changes it.
                listener.onRevealEnd();
            }
        });
    }

    private void animateReveal(int centerX, int centerY, float from, float to, int duration,
            AnimatorListenerAdapter endListener) {
        this.centerX = centerX;
        this.centerY = centerY;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                revealRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(endListener);
        animator.start();
    }

    /**
     * Distance from the point to the farthest corner, the radius that covers the whole layout.
     */
    private float farthestCorner(int x, int y) {
        // For example, a 300x200 layout and the point (100, 50) give dx 200, dy 150 and a radius
        // of 250. Before layout both sizes are 0, so the point (0, 0) gives a radius of 0.
        float dx = Math.max(x, getWidth() - x);
        float dy = Math.max(y, getHeight() - y);
        return (float) Math.hypot(dx, dy);
    }

    @Override
    public void draw(Canvas canvas) {
        if (revealRadius < 0) {
            super.draw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, revealRadius, Path.Direction.CW);
        // save and restore keep the clip from reaching whatever draws on this canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
