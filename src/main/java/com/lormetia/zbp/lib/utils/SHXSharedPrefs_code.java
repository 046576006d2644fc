/*
 * Stores and reads typed values (int, long, boolean, String) in one private SharedPreferences file
 * named by SETTING, under the keys declared here or any other string key. Each helper opens that
 * file again from the Context it is given. Writes go through an Editor finished with apply(), so
 * the new value is visible to later reads in the same process at once, while the disk write
 * happens in the background and reports no result. Reads return the caller's default when the key
 * is absent. clearValue empties only this file, and isExist checks whether a key is present
 * whatever its type.
 */
package com.lormetia.zbp.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fanhua.sdk.baseutils.notproguard.NotProguard;

/**
 * 记录常量
 */
public class SHXSharedPrefs_code implements NotProguard {
    /**
     * Every method here uses this file name, so changing it makes earlier saved values
     * unreachable; they stay in the old file.
     */
    public static final String SETTING = "shx_prefs_colorapp";
    //付费
    public static final String sp_vip = "sp_vip";
    //解锁付费
    public static final String sp_unlock = "sp_unlock";
    //单视频解锁
    public static final String sp_singleVideoUnlock = "sp_singleVideoUnlock";

    // save info to shareprefs
    public static void putValue(Context context, String key, int value) {
        // Keys are not tied to one type, so a key written with one putValue overload must be read
        // with the matching getValue, or the read throws ClassCastException.
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        // Replaces any value already stored under key, whatever type it had.
        edit.putInt(key, value);
        // apply() returns nothing, so a failed disk write goes unreported to the caller.
        edit.apply();
    }

    public static void putValue(Context context, String key, long value) {
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void putValue(Context context, String key, String value) {
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        // Per the SharedPreferences contract, a null value here removes the key instead of storing
        // null.
        edit.putString(key, value);
        edit.apply();
    }

    // get value from shareprefs
    public static int getValue(Context mContext, String key,
                               int defValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        // Example: after putValue(ctx, k, 5L), the call getValue(ctx, k, 0) picks this int
        // overload and throws ClassCastException, because the stored value is a long.
        return pref.getInt(key, defValue);
    }

    public static long getValue(Context mContext, String key,
                                long defValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        return pref.getLong(key, defValue);
    }

    public static boolean getValue(Context mContext, String key,
                                   boolean defValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defValue);
    }

    public static String getValue(Context mContext, String key,
                                  String defValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent, so it returns null if the caller passed null.
        return pref.getString(key, defValue);
    }

    public static void clearValue(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Removes every key in the SETTING file, including sp_vip and the unlock keys, but leaves
        // other preference files alone.
        edit.clear().apply();
    }

    public static boolean isExist(Context mContext, String key) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        // Is true for a key of any stored type, so a later typed read can still throw on a type
        // mismatch.
        return pref.contains(key);
    }
}
