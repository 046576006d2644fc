/*
 * Robolectric tests of BroadcastService: its foreground notification, and the activities it starts
 * on screen-off and charger broadcasts while the switches allow them. They also cover the power
 * listener calls it makes, both locally and through AIDL proxies. Broadcasts are sent with the
 * main looper idled before and after, and started activities are taken one at a time from the
 * application shadow's queue. Battery properties set on the BatteryManager shadow, plus the level,
 * scale and plug type in battery-changed intents, decide the hours and fraction passed to each
 * listener.
 */
package com.lormetia.micha.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormetia.micha.AppHost;
import com.lormetia.micha.IPowerChangeAidlInterface;
import com.lormetia.micha.IPowerManagerAidlInterface;
import com.lormetia.micha.ISwitchAidlInterface;
import com.lormetia.micha.PowerActivity;
import com.lormetia.micha.QdAdActivity;
import com.lormetia.micha.R;
import com.lormetia.micha.ScreenActivity;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.game.GameActivity;
import com.lormetia.micha.utils.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastServiceTest {
    private ShxApp app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void runsInTheForegroundWithTheCustomNotification() {
        // Only create is run; the notification must then name a channel that exists and use the
        // custom layout, whose views are inflated here to check text and intents.
        BroadcastService service = Robolectric.buildService(BroadcastService.class).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
        assertEquals(R.layout.custom_notification_one, n.contentView.getLayoutId());
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("金币视频", ((TextView) view.findViewById(R.id.ssid_name)).getText().toString());
        assertEquals("点击进入召唤游戏，领取更多奖励", ((TextView) view.findViewById(R.id.text)).getText().toString());
        assertEquals(GameActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The fcw view starts QdAdActivity, while the notification body opens GameActivity.
        view.findViewById(R.id.fcw).performClick();
        assertEquals(QdAdActivity.class.getName(), started());
    }

    @Test
    public void screenOffAndChargerOpenTheirScreensOnlyWhileTheSwitchesAreOn() {
        // Screen-off and connecting start their screens here, and disconnecting starts nothing.
        app.bindServiceIn();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(ScreenActivity.class.getName(), started());
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(PowerActivity.class.getName(), started());
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(started());

        // Turning both switches off through SettingManager stops both screens.
        SettingManager.upScreenSwitch(false);
        SettingManager.upPowerShowSwitch(false);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(started());
    }

    @Test
    public void batteryAndChargerChangesReachEachListener() throws Exception {
        app.bindServiceIn();
        idle();
        IPowerManagerAidlInterface manager = app.getManagerAidlInterface();
        Recorder a = new Recorder(), b = new Recorder();
        manager.addIPowerChangeAidlInterface(a);
        manager.addIPowerChangeAidlInterface(b);
        // The full charge is derived from counter and capacity: 2,000,000 µAh at 50% gives 4000
        // mAh. Over the 1 A drawn, taken without sign, that is 4.0 hours, and level 40 of 80 gives
        // the 0.5 fraction.
        battery(2_000_000, 50, -1_000_000);
        send(level(40, 80, BatteryManager.BATTERY_PLUGGED_AC));
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        // a is removed before the disconnect, so only b records false.
        manager.removeIPowerChangeAidlInterface(a);
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(Arrays.asList("4.0 0.5", "true"), a.calls);
        assertEquals(Arrays.asList("4.0 0.5", "true", "false"), b.calls);

        // hours of a full charge without the current: by charger AC 2 A, USB 0.5 A, else 1 A; without the counter 3000 mAh
        b.calls.clear();
        // With no current, the charger decides: 4000 mAh over AC 2 A is 2.0, over USB 0.5 A is
        // 8.0, and wireless at 1 A is 4.0. A zero counter with 1 A gives 3000 mAh over 1 A, 3.0.
        battery(2_000_000, 50, 0);
        send(level(50, 100, BatteryManager.BATTERY_PLUGGED_AC));
        send(level(50, 100, BatteryManager.BATTERY_PLUGGED_USB));
        send(level(50, 100, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        battery(0, 50, 1_000_000);
        send(level(50, 100, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(Arrays.asList("2.0 0.5", "8.0 0.5", "4.0 0.5", "3.0 0.5"), b.calls);
    }

    /** The service's binder, the switch and the listener each through their Proxy: every call goes through a Parcel. */
    @Test
    public void proxiesCarryTheListenerAndSwitchCallsOverParcels() throws Exception {
        BroadcastService service = Robolectric.buildService(BroadcastService.class).create().get();
        // Wrapping onBind's binder in remote makes asInterface return a Proxy, as it would for
        // another process.
        IPowerManagerAidlInterface manager = IPowerManagerAidlInterface.Stub.asInterface(remote(service.onBind(null)));
        Recorder listener = new Recorder();
        IPowerChangeAidlInterface listenerProxy = IPowerChangeAidlInterface.Stub.asInterface(remote(listener));
        manager.addIPowerChangeAidlInterface(listenerProxy);
        // The switch reports screen on and power show off, so screen-off starts ScreenActivity
        // while connecting starts nothing, yet the listener still hears the connect.
        manager.setISwitchAidlInterface(ISwitchAidlInterface.Stub.asInterface(remote(new ISwitchAidlInterface.Stub() {
            @Override
            public boolean isScreenOpen() {
                return true;
            }

            @Override
            public boolean isPowerShowOpen() {
                return false;
            }
        })));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(ScreenActivity.class.getName(), started());
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        send(level(50, 100, 0)); // battery values unset: 3000 mAh over 1 A
        assertNull(started());
        assertEquals(Arrays.asList("true", "3.0 0.5"), listener.calls);

        // With the listener removed and no switch set, neither broadcast starts anything and the
        // listener keeps its two calls.
        manager.removeIPowerChangeAidlInterface(listenerProxy);
        manager.clearISwitchAidlInterface();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(started());
        assertEquals(2, listener.calls.size());
    }

    /** A binder of another process: no local interface, each transaction passed on. */
    private static IBinder remote(IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    private void battery(int counter, int capacity, int current) {
        // Units follow BatteryManager: the charge counter in µAh, capacity in percent and current
        // in µA.
        BatteryManager bm = app.getSystemService(BatteryManager.class);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, counter);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, capacity);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, current);
    }

    private static Intent level(int level, int scale, int plugged) {
        // A plugged value of 0 means no charger.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    private void send(Intent intent) {
        // Idling before sending flushes pending work such as the bind, and idling after lets the
        // receiver and its posts run before assertions.
        idle();
        app.sendBroadcast(intent);
        idle();
    }

    private String started() {
        // Pops the next started activity; null when none has started since the last pop.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each callback as text in call order: hours and fraction joined by a space, or the
     * connect state. As a Stub it works both locally and behind remote().
     */
    private static class Recorder extends IPowerChangeAidlInterface.Stub {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPowerChange(double time, float batteryPct) {
            calls.add(time + " " + batteryPct);
        }

        @Override
        public void onConnectChange(boolean powerConnected) {
            calls.add(String.valueOf(powerConnected));
        }
    }
}
