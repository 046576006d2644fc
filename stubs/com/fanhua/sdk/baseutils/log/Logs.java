// Stand-in for the maker's base-utils logger: writes to android.util.Log under one tag; not the maker's code.
package com.fanhua.sdk.baseutils.log;

import android.util.Log;

public class Logs {
    private static final String TAG = "Logs";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
