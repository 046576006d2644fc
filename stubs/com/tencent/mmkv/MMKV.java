// Stand-in for Tencent MMKV (its native library cannot load on the JVM host): only makes the root folder; not the vendor's code.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    /**
     * Only creates filesDir/mmkv and returns its path, setting up no storage, unlike MMKV.
     */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static void setLogLevel(MMKVLogLevel level) {
    }
}
