/*
 * Converts dp and sp values to pixels using the display density, and turns a number of seconds
 * into countdown text through DateUtils.
 */
package com.lormetia.micha.utils;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    //秒数转成倒计时文字
    public static String timeConversion(int time) {
        return DateUtils.progress2Time(time);
    }
}
