/*
 * Turns the stored string setting into an int, so callers can compare it without handling parse
 * errors themselves.
 */
package com.lormetia.micha.contnt;

import android.content.Context;

import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;

public class ADControl {

    /**
     * 配置下发的广告工厂编号，未下发或不是数字时为 0
     */
    public static int getAd(Context context) {
        try {
            return Integer.parseInt(SHXSharedPrefs_set.getValue(context, SHXSharedPrefs_set.SET_adsdk, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
