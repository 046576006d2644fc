/*
 * Stores on/off switches for the screen feature and five power options in SharedPrefs_code, using
 * the application context. Every switch defaults to on when nothing has been saved.
 */
package com.lormetia.micha.utils;

import com.lormetia.micha.ShxApp;

public class SettingManager {

    //屏幕保护开关
    public final static String SCREEN_SWITCH_SP_KEY = "wifi_s_sp_screen_switch_key";
    public final static String POWER_SWITCH_SP_KEY = "wifi_s_sp_power_switch_key";
    /**
     * Each key is the power base key plus a suffix. The array index is the switch number used by
     * the methods below, and index 1 also serves as the power-show switch.
     */
    public  final static String[] POWER_SWITCH_SP_KEYS = {POWER_SWITCH_SP_KEY+"public_devices_power_take",POWER_SWITCH_SP_KEY+"lower_power_take",POWER_SWITCH_SP_KEY+"full_power_take",POWER_SWITCH_SP_KEY+"message_take",POWER_SWITCH_SP_KEY+"power_listener"};

    public static boolean isScreenOpen(){
        return SharedPrefs_code.getValue(ShxApp.getApplication(),SCREEN_SWITCH_SP_KEY,true);
    }

    public static boolean isPowerShowOpen(){
        return SharedPrefs_code.getValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[1],true);
    }


    public static  void upPowerShowSwitch(boolean open){
        SharedPrefs_code.putValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[1],open);
    }


    public static void upScreenSwitch(boolean open){
        SharedPrefs_code.putValue(ShxApp.getApplication(),SCREEN_SWITCH_SP_KEY,open);
    }


    //返回开关状态
    public static boolean[] getPowerSwitchStatus(){
        // Entries come back in key order, so isOpen[i] pairs with POWER_SWITCH_SP_KEYS[i].
        boolean[] isOpen = new boolean[5];
        isOpen[0] = SharedPrefs_code.getValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[0],true);
        isOpen[1] = SharedPrefs_code.getValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[1],true);
        isOpen[2] = SharedPrefs_code.getValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[2],true);
        isOpen[3] = SharedPrefs_code.getValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[3],true);
        isOpen[4] = SharedPrefs_code.getValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[4],true);
        return isOpen;
    }

    //存储状态
    public static boolean savePowerSwitchStatus(boolean[] isOpen){
        // A null array or one with fewer than five entries saves nothing and returns false;
        // entries past the fifth are ignored.
        if(isOpen == null || isOpen.length < 5){
            return false;
        }
        for(int i = 0;i<5;i++){
            SharedPrefs_code.putValue(ShxApp.getApplication(),POWER_SWITCH_SP_KEYS[i],isOpen[i]);
        }
        return true;
    }

}
