/*
 * Static holders for values set at runtime. Only unlock_image has a getter that falls back to
 * stored preferences.
 */
package com.lormetia.micha.contnt;

import android.content.Context;
import android.text.TextUtils;

import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;

/**
 * 本次启动取到的配置；进程重启后从 SHXSharedPrefs_set 读回
 */
public class NewUserS {
    public static String unlock_image;
    public static String url;
    public static boolean disabled_ad_click_induce;
    public static String ad_sdk;

    public static String getUnlock_image(Context context) {
        // The static value wins when non-empty; otherwise the stored one is read, with an empty
        // string as the default.
        if (!TextUtils.isEmpty(unlock_image)) {
            return unlock_image;
        }
        return SHXSharedPrefs_set.getValue(context, SHXSharedPrefs_set.SET_unlock_image, "");
    }
}
