/*
 * Rotates through a string array in a TextSwitcher. Each new line slides up from below while the
 * old one leaves upward over 300 ms. setResources shows the first string at once, and
 * setTextStillTime starts the timer. One Runnable on the main-thread Handler advances the index
 * and posts itself again. The timer is cancelled on detach and restarted on attach, so it only
 * runs while the view is in a window.
 */
package com.lormetia.micha.game.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 滚动提示：每隔 stillTime 毫秒向上切换到下一条文字，循环显示。
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] resources;
    /**
     * Position in resources of the text on screen; setResources resets it to 0.
     */
    private int index;
    private long stillTime;

    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last entry: with three strings the order is 0, 1, 2, 0.
            index = (index + 1) % resources.length;
            setText(resources[index]);
            // Reposts itself to keep the cycle going until removeCallbacks cancels it.
            handler.postDelayed(this, stillTime);
        }
    };

    public TextSwitchView(Context context) {
        super(context);
        init();
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFactory(this);
        // Offsets are fractions of the view's height: new text moves from one height below into
        // place, old text from place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(0xE6FFFFFF);
        textView.setTextSize(12);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    public void setResources(String[] resources) {
        this.resources = resources;
        index = 0;
        if (resources != null && resources.length > 0) {
            // setCurrentText shows the first entry without the slide; the timer is not touched
            // here, so call setTextStillTime to start or restart it.
            setCurrentText(resources[0]);
        }
    }

    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one pending post, however often this runs.
        handler.removeCallbacks(nextTask);
        // Cycles only with at least two strings and a positive interval; otherwise the current
        // text stays.
        if (resources != null && resources.length > 1 && stillTime > 0) {
            handler.postDelayed(nextTask, stillTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so the Handler does not keep running the task for a view outside a
        // window.
        handler.removeCallbacks(nextTask);
        super.onDetachedFromWindow();
    }
}
