/*
 * Keeps profile, ad, video and state settings in their own private SharedPreferences file, apart
 * from any other preference file the app uses. The class itself holds no state. Each static helper
 * fetches the file by SETTING from the Context it is given and then reads, writes, clears or
 * checks one key. Writes are finished with apply(), so they show in the same process at once and
 * reach disk in the background. Reads fall back to the caller's default when the key is missing.
 */
package com.lormetia.zbp.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录常量
 */
public class SHXSharedPrefs_set {
    /**
     * The file name sets the scope of clearValue, so clearing here leaves keys saved under any
     * other file name untouched.
     */
    public static final String SETTING = "shx_prefs_set";
    public static final String SET_AVATAR = "shareprefs_set_avatar";
    public static final String SET_NAME = "shareprefs_set_name";
    public static final String SET_ID = "shareprefs_set_id";
    public static final String SET_AD = "shareprefs_set_ad";
    public static final String SET_adsdk = "shareprefs_set_adsdk";
    /**
     * Unlike most keys here, this stored string lacks the shareprefs_set_ prefix; the same holds
     * for box_state and double_state. Renaming any of them orphans values that were already saved.
     */
    public static final String Is_Upgrade = "isUpgrade";
    public static final String SET_video = "shareprefs_set_video";
    public static final String SET_DDU = "shareprefs_set_ddu";
    public static final String SET_New_User = "shareprefs_set_New_User";
    /**
     * The stored key string differs from the constant's name. Code must always go through the
     * constant, not a typed-out copy.
     */
    public static final String SET_XSID = "shareprefs_set_xianshiid";
    public static final String SET_vip_image = "shareprefs_set_vip_image";
    public static final String SET_unlock_image = "shareprefs_set_unlock_image";
    //免费抽奖
    public static final String SET_box_state = "box_state";
    //是否双倍
    public static final String SET_double_state = "double_state";

    public static final String SET_disabled_ad_click_induce = "shareprefs_set_disabled_ad_click_induce";

    // save info to shareprefs
    public static void putValue(Context context, String key, int value) {
        // Context.getSharedPreferences returns the same instance for the same name within a
        // process, so opening the file on every call does not reload it each time.
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        // The type is not recorded per key, so this key must later be read with the int overload
        // of getValue.
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putValue(Context context, String key, long value) {
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        // Example: after putValue(ctx, SET_ID, 7L), getValue(ctx, SET_ID, 0L) returns 7, but
        // getValue(ctx, SET_ID, 0) resolves to the int read and throws ClassCastException.
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        // Flags such as SET_box_state and SET_double_state belong here and must be read back with
        // the boolean overload.
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void putValue(Context context, String key, String value) {
        SharedPreferences sharePrefs = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePrefs.edit();
        // A null value removes the key, so a later getValue returns its default.
        edit.putString(key, value);
        edit.apply();
    }

    // get value from shareprefs
    public static int getValue(Context mContext, String key,
                               int defValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        // getInt gives defValue only when the key is missing. A key holding another type throws
        // instead.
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
        // A default of false cannot tell "stored false" apart from "never set". Use isExist when
        // that difference matters.
        return pref.getBoolean(key, defValue);
    }

    public static String getValue(Context mContext, String key,
                                  String defValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        // With a null defValue, callers must handle a null result for absent keys.
        return pref.getString(key, defValue);
    }

    public static void clearValue(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Wipes all settings in this file in one edit, so profile values and flags are lost
        // together.
        edit.clear().apply();
    }

    public static boolean isExist(Context mContext, String key) {
        SharedPreferences pref = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        // Reports presence only and says nothing about the stored type.
        return pref.contains(key);
    }
}
