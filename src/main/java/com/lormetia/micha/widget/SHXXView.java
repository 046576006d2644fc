/*
 * Draws a faint full ring and a clockwise progress arc that starts at 12 o'clock. The progress is
 * clamped to 0..100 in setProgress, which triggers a redraw.
 */
package com.lormetia.micha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：背景圆环 + 从顶部顺时针的进度弧，进度 0..100。
 */
public class SHXXView extends View {

    private Paint ringPaint;
    private Paint progressPaint;
    private final RectF oval = new RectF();
    private int progress;

    public SHXXView(Context context) {
        super(context);
        init();
    }

    public SHXXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Stroke width is 4 dp converted to pixels with the display density.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x33FFFFFF);
        progressPaint = new Paint(ringPaint);
        progressPaint.setColor(0xFFFFBB00);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so -5 draws as 0 and 130 as 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The oval is the view's centred square, inset by half the stroke so the stroke stays
        // inside the view.
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Nothing is drawn for zero, so a round-capped stroke never shows as a dot.
        if (progress > 0) {
            // For example, progress 25 sweeps 90 degrees from -90 (top) to 0 (3 o'clock).
            canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
        }
    }
}
