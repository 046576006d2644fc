/*
 * A click listener that forwards to onNoDoubleClick only when at least 1000 ms of elapsedRealtime
 * have passed since the last accepted click.
 */
package com.lormetia.micha.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：距上次被接受的点击不足 1000 ms 的点击被忽略。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus the delay makes the very first click pass, since now minus (-1000) is
     * always at least 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // For example, accepted clicks at 5000 and 6000 both pass, while a click at 5999 is
        // dropped. A dropped click does not move lastClickTime.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
