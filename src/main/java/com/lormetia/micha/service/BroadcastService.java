/*
 * Runs as a foreground service and registers a PowerConnectionReceiver, created with this service,
 * for screen-off, charger plug and unplug, and battery-change broadcasts. onScreenOff,
 * onConnectChange and onPowerChange are package-private handlers for those events. A page is
 * started only when the switch callback, set by a bound client, says it is on. Without a switch
 * callback no page opens. Bound clients register listeners through the Binder. Every charging
 * update goes to each listener, and any listener that throws RemoteException is dropped.
 */
package com.lormetia.micha.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.IPowerChangeAidlInterface;
import com.lormetia.micha.IPowerManagerAidlInterface;
import com.lormetia.micha.ISwitchAidlInterface;
import com.lormetia.micha.PowerActivity;
import com.lormetia.micha.ScreenActivity;
import com.lormetia.micha.manager.INotificationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 常驻前台服务：灭屏时打开锁屏页，接入充电器时打开充电页，并把电量变化转给监听者
 */
public class BroadcastService extends Service {
    private static final int NOTIFICATION_ID = 1;
    /**
     * Copy-on-write, so the forwarding loops can remove a failing listener mid-iteration while
     * binder threads add or remove entries without extra locking.
     */
    private final List<IPowerChangeAidlInterface> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set and cleared only through the binder; while null, neither page opens.
     */
    private ISwitchAidlInterface switchAidlInterface;
    private PowerConnectionReceiver receiver;

    private final IPowerManagerAidlInterface.Stub binder = new IPowerManagerAidlInterface.Stub() {
        @Override
        public void addIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) {
            // Null is ignored; a listener added twice is kept twice and gets every update twice.
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) {
            for (IPowerChangeAidlInterface l : listeners) {
                // Matched by binder identity rather than object identity, since a remote listener
                // can arrive as a different proxy on each call; every entry with that binder goes,
                // duplicates included.
                if (listener != null && l.asBinder() == listener.asBinder()) {
                    listeners.remove(l);
                }
            }
        }

        @Override
        public void setISwitchAidlInterface(ISwitchAidlInterface switchAidl) {
            switchAidlInterface = switchAidl;
        }

        @Override
        public void clearISwitchAidlInterface() {
            switchAidlInterface = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground as soon as the service is created, showing the notification built
        // by INotificationManager under NOTIFICATION_ID.
        startForeground(NOTIFICATION_ID, INotificationManager.getNotification(this, "金币视频", "点击进入召唤游戏，领取更多奖励"));
        receiver = new PowerConnectionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is sticky, so registering for it also delivers the current
        // battery state right away.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, which is why
        // registration happens here; onDestroy unregisters the same receiver.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the receiver again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    void onScreenOff() {
        try {
            // The switch lives in the client process, so this call can throw RemoteException if
            // that process died; the exception is logged and no page opens.
            if (switchAidlInterface != null && switchAidlInterface.isScreenOpen()) {
                startActivity(new Intent(this, ScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (RemoteException e) {
            Logs.e("isScreenOpen: " + e);
        }
    }

    void onConnectChange(boolean powerConnected) {
        try {
            // Only plugging in can open the page; unplugging skips it but is still forwarded
            // below.
            if (powerConnected && switchAidlInterface != null && switchAidlInterface.isPowerShowOpen()) {
                startActivity(new Intent(this, PowerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (RemoteException e) {
            Logs.e("isPowerShowOpen: " + e);
        }
        // Listeners are notified even when the switch call above failed, because that exception is
        // caught first.
        for (IPowerChangeAidlInterface listener : listeners) {
            try {
                listener.onConnectChange(powerConnected);
            } catch (RemoteException e) {
                // A listener that throws, for example because its process died, is dropped; the
                // copy-on-write list allows this during the loop.
                listeners.remove(listener);
            }
        }
    }

    void onPowerChange(double time, float batteryPct) {
        // Values are passed through unchanged, and a failing listener is dropped as in
        // onConnectChange.
        for (IPowerChangeAidlInterface listener : listeners) {
            try {
                listener.onPowerChange(time, batteryPct);
            } catch (RemoteException e) {
                listeners.remove(listener);
            }
        }
    }
}
