/*
 * The same typed get/put wrapper as SharedPrefs_code, but bound to its own preferences file. Its
 * keys never mix with that class's keys, and the two files can be cleared separately.
 */
package com.lormetia.micha.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fanhua.sdk.baseutils.notproguard.NotProguard;

public class SharedPrefs_code_zhaohuan implements NotProguard {
    /**
     * This is a separate file name, so a key written through this class and read through
     * SharedPrefs_code returns the default, not the stored value.
     */
    public final static String SETTING = "repl_prefs_zhaohuan";
    /**
     * These are key names only. Each value's type is fixed by the putValue overload used to store
     * it, and reads must use the matching getValue.
     */
    public final static String KEY_zhaohuan_putong_times = "shx_prefs_key_putong_times";
    public final static String KEY_zhaohuan_haohua_times = "shx_prefs_key_haohua_times";
    public final static String KEY_xuancai ="shx_prefs_key_xuancai";

    public final static String KEY_luck_num ="shx_prefs_key_luck_num";

    public final static String KEY_zi = "shx_prefs_key_zi";
    public final static String KEY_jin = "shx_prefs_key_jin";
    public final static String KEY_tong = "shx_prefs_key_tong";
    public final static String KEY_yin = "shx_prefs_key_yin";

    public final static String KEY_gold_car = "shx_prefs_gold_car";
    public final static String KEY_sign = "shx_prefs_key_sign";

    /**
     * The user fields share the file with the keys above, so clearValue resets them all together.
     */
    public final static String USER_ID = "shareprefs_user_id";
    public final static String USER_NAME = "shareprefs_user_name";
    public final static String USER_sign_day = "shareprefs_sign_day";
    public final static String USER_today_sign_status = "shareprefs_today_sign_status";
    public final static String USER_today_double_sign_status = "shareprefs_today_double_sign_status";

    /**
     * 存储值
     */
    public static void putValue(Context context, String key, int value) {
        // Each call opens its own editor and applies one key, so writing several keys this way
        // issues one apply per key.
        SharedPreferences.Editor storage = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .edit();
        storage.putInt(key, value);
        storage.apply();
    }

    /**
     * For example, putValue(ctx, key, 5) stores an int while putValue(ctx, key, 5L) stores a long;
     * reading either one with the other type's getValue throws ClassCastException.
     */
    public static void putValue(Context context,String key, long value) {
        SharedPreferences.Editor storage = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .edit();
        storage.putLong(key, value);
        storage.apply();
    }

    public static void putValue(Context context,String key, boolean value) {
        SharedPreferences.Editor storage = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .edit();
        storage.putBoolean(key, value);
        storage.apply();
    }

    public static void putValue(Context context,String key, String value) {
        SharedPreferences.Editor storage = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .edit();
        storage.putString(key, value);
        storage.apply();
    }

    /**
     * Falls back to dft only when the key is missing; for example, getValue(ctx, KEY_luck_num, 0)
     * yields 0 before anything is stored.
     */
    public static int getValue(Context context,String key, int dft) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .getInt(key, dft);
    }

    public static long getValue(Context context,String key, long dft) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .getLong(key, dft);
    }

    public static boolean getValue(Context context,String key, boolean dft) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .getBoolean(key, dft);
    }

    public static String getValue(Context context,String key, String dft) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .getString(key, dft);
    }

    /**
     * Clears only this file; the SharedPrefs_code file is untouched.
     */
    public static void clearValue(Context context) {
        context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Checks presence whatever the stored type, so it can tell a saved value that equals the
     * default apart from a missing key.
     */
    public static boolean isExist(Context context,String str) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .contains(str);
    }

}
