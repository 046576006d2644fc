/*
 * A TextView that counts up to a target number. startRun shows startNum and then posts a
 * main-looper task every STEP_MS. Each tick moves the text linearly toward showNum, formatted with
 * the given number of decimals. The last tick sets showNum verbatim, so the final text matches the
 * target string exactly. The setters should be called before startRun, because the task reads the
 * fields live.
 */
package com.lormetia.micha.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字跳动：从 startNum 分 runCount 步（每步 50 ms）走到目标数字，最后一步正好是目标。
 */
public class DcTextViewRunNumber extends TextView {

    private static final long STEP_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String showNum = "0";
    private int decimals;   // 小数位数
    private int runCount = 20;
    private int startNum;
    /**
     * Ticks done in the current run. startRun resets it to 0.
     */
    private int step;

    private final Runnable runTask = new Runnable() {
        @Override
        public void run() {
            // The step is counted before the check, so when runCount ticks are reached the exact
            // target text is shown and no further tick is posted.
            step++;
            if (step >= runCount) {
                setText(showNum);
                return;
            }
            double target = Double.parseDouble(showNum);
            // For example, with startNum 0, target 100, runCount 20 and 2 decimals, step 5 shows
            // "25.00".
            setText(format(startNum + (target - startNum) * step / runCount));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public DcTextViewRunNumber(Context context) {
        super(context);
    }

    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param showNum  目标数字
     * @param decimals 中间数字显示的小数位数
     */
    public void setShowNum(String showNum, int decimals) {
        this.showNum = showNum;
        this.decimals = Math.max(0, decimals);
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public void startRun() {
        // Cancels any run in progress, so restarting never leaves two task chains running.
        handler.removeCallbacks(runTask);
        step = 0;
        try {
            // A target that isn't numeric is shown as plain text without animating.
            Double.parseDouble(showNum);
        } catch (NumberFormatException e) {
            setText(showNum);
            return;
        }
        // A runCount of zero or less shows the target at once.
        if (runCount <= 0) {
            setText(showNum);
            return;
        }
        setText(format(startNum));
        handler.postDelayed(runTask, STEP_MS);
    }

    private String format(double value) {
        // Locale.US always uses "." as the decimal separator, whatever the device locale.
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted ticks once the view leaves the window.
        handler.removeCallbacks(runTask);
        super.onDetachedFromWindow();
    }
}
