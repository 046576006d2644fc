/*
 * A thin typed wrapper over one private SharedPreferences file named by SETTING. Each putValue
 * overload writes a single key and applies it, and each getValue overload reads it back or returns
 * the given default.
 */
package com.lormetia.micha.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fanhua.sdk.baseutils.notproguard.NotProguard;

/**
 * 用来存储状态
 */
public class SharedPrefs_code implements NotProguard {

    /**
     * Every method opens this same file, so all keys here share one namespace and clearValue wipes
     * them together.
     */
    public final static String SETTING = "repl_prefs_colorapp";
    public final static String KEY_TIMES = "shx_prefs_key_times";
    public final static String KEY_Qidong = "shx_qidong";
    public final static String KEY_First_Qidong = "shx_first_qidong";

    /**
     * 存储值
     */
    public static void putValue(Context context,String key, int value) {
        // The overload is chosen by the value's static type. A key saved as an int must be read
        // with the int getValue, or SharedPreferences throws ClassCastException.
        SharedPreferences.Editor storage = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .edit();
        storage.putInt(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getValue already sees the value.
        storage.apply();
    }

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
     * Returns dft only when the key is absent; a stored value of another type is not converted.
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
     * Removes every key in this file, including the switches SettingManager stores here.
     */
    public static void clearValue(Context context) {
        context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean isExist(Context context,String str) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE)
                .contains(str);
    }



}
