/*
 * Forwards screen-off, charger connect and disconnect, and battery-level broadcasts to the
 * BroadcastService given at construction. It also estimates how many hours a charge from empty
 * takes. For a battery change it reads level, scale and plug type from the intent, gets the
 * estimate from getPowerTime, and passes that estimate with the fraction level/scale to the
 * service.
 */
package com.lormetia.micha.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 亮灭屏、充电器接入断开和电量变化的广播，转给 BroadcastService
 */
public class PowerConnectionReceiver extends BroadcastReceiver {
    private final BroadcastService service;

    public PowerConnectionReceiver(BroadcastService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.onScreenOff();
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            service.onConnectChange(true);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            service.onConnectChange(false);
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Only the USB and AC plug values are passed on as flags, so any other plug type,
            // including unplugged (0), falls through to the 1 A default in getPowerTime.
            double time = getPowerTime(context, plugged == BatteryManager.BATTERY_PLUGGED_USB,
                    plugged == BatteryManager.BATTERY_PLUGGED_AC);
            service.onPowerChange(time, level / (float) scale);
        }
    }

    /**
     * 从空到充满要多少小时：电池满容量（剩余电量 / 电量百分比）除以充电电流。
     * 读不到电流时按充电器估算：交流 2A，USB 0.5A，其他 1A。
     */
    public static double getPowerTime(Context context, boolean usbCharge, boolean acCharge) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int counter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // CURRENT_NOW is signed by direction, so only its magnitude is kept; a reading of 0 goes
        // to the charger-based fallback below.
        int current = Math.abs(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
        // The full charge is the counter scaled up from the current percentage, for example a
        // counter of 2000000 at 50 % gives 4000000. When either reading is not positive, 3000000
        // is used instead.
        double full = counter > 0 && capacity > 0 ? counter * 100.0 / capacity : 3000000;
        if (current <= 0) {
            current = acCharge ? 2000000 : usbCharge ? 500000 : 1000000;
        }
        // For example, a full charge of 4000000 with a current of 1000000 gives 4.0 hours. No
        // current reading plus an AC charger gives 3000000 / 2000000 = 1.5.
        return full / current;
    }
}
