/*
 * Reads one application meta-data value by key and returns it as a string, with an empty string
 * for anything missing. It also offers named getters for fixed keys.
 */
package com.lormetia.micha.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 里的 meta-data：TopOn 广告位和渠道名
 */
public class ManifestValueUtil {

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the application has no meta-data bundle, or the key is absent, the result is an
            // empty string.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // toString lets non-string meta-data, such as numbers parsed from the manifest, come
            // back as text.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package-name lookup failure is reported the same way as a missing key: as an empty
            // string.
            return "";
        }
    }

    public static String getTopOn_Reward(Context context) {
        return getMetaData(context, "TOPON_REWARD");
    }

    public static String getTopOn_Splash(Context context) {
        return getMetaData(context, "TOPON_SPLASH");
    }

    public static String getTopOn_Screen(Context context) {
        return getMetaData(context, "TOPON_SCREEN");
    }

    public static String getTopOn_Feed(Context context) {
        return getMetaData(context, "TOPON_FEED");
    }

    public static String getTopOn_Banner(Context context) {
        return getMetaData(context, "TOPON_BANNER");
    }

    public static String getREPL_CHANNEL_NAME(Context context) {
        return getMetaData(context, "REPL_CHANNEL_NAME");
    }
}
