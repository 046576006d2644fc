/*
 * Returns the display height in pixels from the context's resources.
 */
package com.lormetia.micha.utils;

import android.content.Context;

public class DensityUtil {

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
