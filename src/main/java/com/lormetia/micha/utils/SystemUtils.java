/*
 * Reads the ANDROID_ID setting, and the telephony device id when that is permitted.
 */
package com.lormetia.micha.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemUtils {

    public static String getDeviceId(Context context) {
        // Settings.Secure.getString can return null, and this method passes that null on
        // unchanged.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 没有读取手机状态的权限时为空串
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null id and a SecurityException are both turned into an empty string, so callers
            // never get null from this method.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
