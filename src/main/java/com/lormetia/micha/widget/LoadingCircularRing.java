/*
 * Draws a faint full ring with a bright 100-degree arc on top. The arc's start angle is driven by
 * an infinitely repeating ValueAnimator, and each update triggers a redraw. startAnim and stopAnim
 * own that single animator, and detaching the view stops it.
 */
package com.lormetia.micha.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载圈：一段圆弧绕圆心旋转。
 */
public class LoadingCircularRing extends View {

    private Paint ringPaint;
    private Paint arcPaint;
    private final RectF oval = new RectF();
    private float startAngle;
    private ValueAnimator animator;

    public LoadingCircularRing(Context context) {
        super(context);
        init();
    }

    public LoadingCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Stroke width is 3 dp converted to pixels with the display density.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x33FFFFFF);
        // The copy constructor takes over the ring's style and stroke width; only the colour and
        // round cap differ.
        arcPaint = new Paint(ringPaint);
        arcPaint.setColor(0xFFFFFFFF);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnim() {
        // Cancels any earlier animator first, so only one ever drives startAngle.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        // A linear 0 to 360 sweep every 1000 ms gives one full turn per second at constant speed.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated value becomes the arc's start angle, and invalidate redraws the
                // view with it.
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Cleared after cancel, so a second stopAnim does nothing.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The oval is centred in the view's largest square and inset by half the stroke so the
        // stroke isn't clipped. For example, a 100x60 view at density 2 has stroke 6 and size 60,
        // giving an oval from (23,3) to (77,57).
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Angle 0 is the 3 o'clock position, and the arc runs clockwise from startAngle.
        canvas.drawArc(oval, startAngle, 100, false, arcPaint);
    }
}
