/*
 * A FrameLayout that draws a level band and a percentage on top of its children, and reports a
 * horizontal swipe through CloseCall. Touch handling shares downX, downY and dragging between
 * onInterceptTouchEvent and onTouchEvent. A DOWN resets them, and a MOVE may switch to dragging
 * through checkDrag. Once dragging, the layout steals the gesture, and an UP past one third of the
 * width calls onClose.
 */
package com.lormetia.micha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 充电页容器：底部画电量色带和百分比；横向滑动超过宽度 1/3 时回调关闭。
 * 子控件照常收到点击，只有横向滑动越过 touch slop 后才拦截。
 */
public class PagerLayout extends FrameLayout {

    /**
     * The callback fired by a qualifying horizontal swipe. It may be left unset.
     */
    public interface CloseCall {
        void onClose();
    }

    private CloseCall closeCall;
    private float level;
    private Paint bandPaint;
    private Paint textPaint;
    private int touchSlop;
    private float downX, downY;
    /**
     * Set by checkDrag and cleared on DOWN, UP and CANCEL. While it is true, intercept returns
     * true.
     */
    private boolean dragging;

    public PagerLayout(Context context) {
        super(context);
        init();
    }

    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Without this, a FrameLayout skips onDraw and neither the band nor the text would appear.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        bandPaint = new Paint();
        bandPaint.setColor(0x3329D67A);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 48,
                getResources().getDisplayMetrics()));
    }

    public void setCloseCall(CloseCall closeCall) {
        this.closeCall = closeCall;
    }

    /**
     * @param level 电量 0..1
     */
    public void setProgress(float level) {
        // The level is clamped to 0..1, so 1.4 draws as 100 %.
        this.level = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The band fills from the bottom up to level times the height. For example, level 0.25 in
        // an 800 px view draws from y 600 to y 800.
        canvas.drawRect(0, h * (1 - level), w, h, bandPaint);
        // The percentage is rounded, so 0.254 shows "25%". It is drawn centred, with its baseline
        // at 30 % of the height.
        canvas.drawText(Math.round(level * 100) + "%", w / 2f, h * 0.3f, textPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
            default:
                break;
        }
        // Taps reach the children because this returns false until a horizontal drag is detected;
        // from then on the children receive CANCEL and events come here.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(event);
                break;
            case MotionEvent.ACTION_UP:
                // A swipe in either direction counts. For example, in a 900 px wide view the
                // finger must end more than 300 px from downX.
                if (dragging && Math.abs(event.getX() - downX) > getWidth() / 3f && closeCall != null) {
                    closeCall.onClose();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Always true, so the layout keeps receiving the rest of any gesture that reaches it, even
        // when no child handled DOWN.
        return true;
    }

    private void checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A drag begins only once the horizontal distance exceeds the touch slop and is larger
        // than the vertical distance, so vertical scrolls are left alone.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Stops ancestors from intercepting the rest of the gesture once this layout has
            // claimed it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
