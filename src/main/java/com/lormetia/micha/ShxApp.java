/*
 * Application class that keeps a static reference to itself and, when bindServiceIn is called,
 * binds to BroadcastService. On connection it hands the service a switch callback, so the service
 * can ask this process whether the lock-screen and charging pages are enabled. The manager
 * interface is null before connection and again after disconnection, so callers of
 * getManagerAidlInterface must check it.
 */
package com.lormetia.micha;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.service.BroadcastService;
import com.lormetia.micha.utils.SettingManager;
import com.lormetia.zbp.lib.base.BaseApplication;

public class ShxApp extends BaseApplication {
    /**
     * Set in onCreate before super.onCreate, so code run during the base class's startup can
     * already reach it.
     */
    public static ShxApp Instance;
    private IPowerManagerAidlInterface managerAidlInterface;

    /**
     * 服务通过它询问锁屏页和充电页的开关
     */
    private final ISwitchAidlInterface switchAidlInterface = new ISwitchAidlInterface.Stub() {
        @Override
        public boolean isScreenOpen() {
            return SettingManager.isScreenOpen();
        }

        @Override
        public boolean isPowerShowOpen() {
            return SettingManager.isPowerShowOpen();
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // In this process asInterface returns the service's own object; from another process
            // it wraps the binder in a proxy.
            managerAidlInterface = IPowerManagerAidlInterface.Stub.asInterface(service);
            if (managerAidlInterface == null) {
                return;
            }
            try {
                // Runs on every connection, so the switch callback is registered again after the
                // service is recreated.
                managerAidlInterface.setISwitchAidlInterface(switchAidlInterface);
            } catch (RemoteException e) {
                Logs.e("setISwitchAidlInterface: " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away; a later onServiceConnected sets it
            // again.
            managerAidlInterface = null;
        }
    };

    public static ShxApp getApplication() {
        return Instance;
    }

    @Override
    public void onCreate() {
        Instance = this;
        super.onCreate();
    }

    public void bindServiceIn() {
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(new Intent(this, BroadcastService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public IPowerManagerAidlInterface getManagerAidlInterface() {
        return managerAidlInterface;
    }
}
