/*
 * Draws a slide-to-unlock bar: a dark translucent background, a centred hint text with a moving
 * light band, a draggable thumb icon and a fixed lock icon at the right end. Measuring sets the
 * view size and puts the thumb at its start position, and the touch events then move the thumb
 * along the x axis only. On release, the registered CloseCall fires if the thumb sits at the right
 * stop, and the thumb snaps back. While no finger is down, onDraw re-posts itself every 50 ms to
 * run the shimmer animation.
 */
package com.lormetia.micha.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lormetia.micha.R;
import com.lormetia.micha.utils.Utils;

public class ScreenBar extends View {

    private TextPaint textPaint;       // 提示文字画笔
    private Paint drawablePaint;      // 贴图画笔
    private Paint backgroundPaint;  //背景画笔
    /**
     * pointCenter stays at the start position; nowPointCenter is where the thumb is drawn, moved
     * by drags and reset to pointCenter's values on release or cancel.
     */
    int[] pointCenter;  // 初始点的中心位置
    int[] nowPointCenter;   // 当前点的中心位置

    private int viewWidth, viewHeight;

    private static int BACKGROUND_COLOR = Color.parseColor("#FF131823"); // 背景颜色色值
    private static int alpha = 230;   // 背景透明度

    /**
     * touch icon
     */
    private Bitmap mBitmapTouch = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hd);

    /**
     * unlock icon
     */
    private Bitmap mBitmapLock = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_js);


    /**
     * Both margins come from Utils.dip2px with 50f; the thumb's left edge starts at LEFT_PADDING
     * and the lock icon's right edge sits at viewWidth - RIGHT_PADDING.
     */
    private int LEFT_PADDING = Utils.dip2px(getContext(), 50f);
    private int RIGHT_PADDING = Utils.dip2px(getContext(), 50f);
    private int TEXT_SIZE = Utils.sp2px(getContext(), 17); // 字体大小

    /**
     * Gates both the 50 ms redraw loop in onDraw and the gradient step in onTextDraw; ACTION_DOWN
     * clears it and ACTION_UP or ACTION_CANCEL sets it again.
     */
    private boolean mAnimating = true;


    /**
     * Current x shift of the text gradient, advanced once per animated frame.
     */
    private int mTranslate;
    private Matrix mGradientMatrix;

    /**
     * 是否解锁
     */
    private boolean checkLock() {

        // Exact equality works because ACTION_MOVE clamps any drag at or past the end to this same
        // value; any position short of the stop does not unlock.
        return nowPointCenter[0] == viewWidth - RIGHT_PADDING - mBitmapTouch.getWidth() / 2;
    }

    public interface CloseCall {
        void onClose();
    }

    private CloseCall closeCall;

    public void setCloseCall(CloseCall closeCall) {

        this.closeCall = closeCall;
    }


    public ScreenBar(Context context) {
        super(context);
        init();
    }

    public ScreenBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔
     */
    private void init() {

        textPaint = new TextPaint();
        textPaint.setTextSize(TEXT_SIZE);

        drawablePaint = new Paint();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(BACKGROUND_COLOR);
        // Runs after setColor, so the colour's full alpha byte is replaced by 230 out of 255.
        backgroundPaint.setAlpha(alpha);


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so each layout recomputes the size and puts the thumb back
        // at its start.
        initValues();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        onBackGroundDraw(canvas);
        onTextDraw(canvas);
        onPointDrawable(canvas);
        onLockDrawable(canvas);
        if (mAnimating) {
            // Keeps the shimmer going at about 20 frames a second; once mAnimating is false, only
            // touch-driven invalidate calls redraw.
            postInvalidateDelayed(50);
        }
    }

    /**
     * Finger position at ACTION_DOWN; only index 0 is read, for the horizontal drag offset.
     */
    float[] lastPoint = new float[2];

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Always returns true so the view keeps receiving MOVE, UP and CANCEL after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mAnimating = false;
                lastPoint[0] = event.getX();
                lastPoint[1] = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is added to the fixed start centre, not to the last position, so the
                // thumb follows the finger's total travel since DOWN.
                float x = pointCenter[0] + event.getX() - lastPoint[0];
                nowPointCenter[0] = (int) x;
                if (nowPointCenter[0] < pointCenter[0]) {

                    nowPointCenter[0] = pointCenter[0];
                }
                // With viewWidth 1080, a padding of 150 px and a 120 px thumb, the range is
                // clamped to 210..870.
                if (nowPointCenter[0] > viewWidth - RIGHT_PADDING - mBitmapTouch.getWidth() / 2) {
                    nowPointCenter[0] = viewWidth - RIGHT_PADDING - mBitmapTouch.getWidth() / 2;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mAnimating = true;
                // Checked before the reset below, since the reset would move the thumb away from
                // the stop.
                if (closeCall != null & checkLock()) {
                    closeCall.onClose();
                }
                // A new array puts the thumb back at the start centre, both when it unlocked and
                // when it did not.
                nowPointCenter = new int[]{LEFT_PADDING + mBitmapTouch.getWidth() / 2, viewHeight / 2};
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mAnimating = true;
                nowPointCenter = new int[]{LEFT_PADDING + mBitmapTouch.getWidth() / 2, viewHeight / 2};
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    int textWidth = 0;

    /**
     * 绘制滑动的图片
     *
     * @param canvas
     */
    private void onPointDrawable(Canvas canvas) {

        Rect src = new Rect(0, 0, mBitmapTouch.getWidth(), mBitmapTouch.getHeight());
        int left = nowPointCenter[0] - mBitmapTouch.getWidth() / 2;
        int right = nowPointCenter[0] + mBitmapTouch.getWidth() / 2;
        int top = nowPointCenter[1] - mBitmapTouch.getHeight() / 2;
        int bottom = nowPointCenter[1] + mBitmapTouch.getHeight() / 2;
        Rect dst = new Rect(left, top, right, bottom);

        canvas.drawBitmap(mBitmapTouch, src, dst, null);
    }

    /**
     * 绘制锁定的图片
     *
     * @param canvas
     */
    private void onLockDrawable(Canvas canvas) {

        Rect src = new Rect(0, 0, mBitmapLock.getWidth(), mBitmapLock.getHeight());
        // Right-aligned to the end padding, so a thumb of the same width at the right stop covers
        // the lock icon exactly.
        int left = viewWidth - RIGHT_PADDING - mBitmapLock.getWidth();
        int right = viewWidth - RIGHT_PADDING;
        int top = viewHeight / 2 - mBitmapLock.getHeight() / 2;
        int bottom = viewHeight / 2 + mBitmapLock.getHeight() / 2;
        Rect dst = new Rect(left, top, right, bottom);

        canvas.drawBitmap(mBitmapLock, src, dst, null);
    }


    /**
     * 绘制背景
     *
     * @param canvas
     */
    private void onBackGroundDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(viewWidth, 0);
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(0, viewHeight);
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, backgroundPaint);
    }

    /**
     * 绘制文字
     *
     * @param canvas
     */
    private void onTextDraw(Canvas canvas) {
        String text = "向右滑动解锁";
        if (mAnimating && mGradientMatrix != null) {
            // With viewWidth 1000 the shift grows by 50 each frame and wraps from past 1000 to
            // -500, sweeping the band across the text.
            mTranslate += viewWidth / 20;
            if (mTranslate > viewWidth) {
                mTranslate = -viewWidth / 2;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            textPaint.getShader().setLocalMatrix(mGradientMatrix);
        }

        // 获取字体参数
        Paint.FontMetrics fm = textPaint.getFontMetrics();  // 字体metrics，可以理解为包围字体的矩形框
        // With top -40, bottom 10 and height 100, the baseline is 50 + (25 - 10) = 65, so the
        // glyph box spans 25..75 and is centred on 50.
        float baseLine = viewHeight / 2 + ((fm.bottom - fm.top) / 2 - fm.bottom);   // 字体的基线
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, viewWidth / 2, baseLine, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Falls back to the measured width when onMeasure has not yet set viewWidth.
        if (viewWidth == 0) {

            viewWidth = getMeasuredWidth();
        }

        if (viewWidth > 0) {
            // The band spans from -viewWidth/2 to 0, bright in the middle; CLAMP paints everything
            // outside it with the dim end colour until mTranslate shifts the band over the text.
            LinearGradient mLinearGradient = new LinearGradient(-viewWidth / 2, 0, 0, 0,
                    new int[]{0x38FFFFFF, 0xFFFFFFFF, 0x38FFFFFF},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.CLAMP);
            textPaint.setShader(mLinearGradient);
            mGradientMatrix = new Matrix();
        }
    }

    /**
     * 初始化坐标数据
     */
    private void initValues() {


        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        pointCenter = new int[]{LEFT_PADDING + mBitmapTouch.getWidth() / 2, viewHeight / 2};
        nowPointCenter = new int[]{LEFT_PADDING + mBitmapTouch.getWidth() / 2, viewHeight / 2};
    }
}
