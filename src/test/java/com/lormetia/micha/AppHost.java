/*
 * Each test calls start, which ends any earlier run, starts a fresh AppServer, points the app at
 * it through a system property, resets EventBus and runs the app's init. stop resets the
 * reward-video knobs and the server. waitFor and next let tests drive the main looper and follow
 * the screens the app starts.
 */
package com.lormetia.micha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.lormetia.micha.service.BroadcastService;
import com.lormetia.zbp.lib.SHXInit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import appserver.AppServer;

/**
 * Plays what surrounds the app on a phone, for the tests and the start command: a fresh server
 * stand-in the app's setting points at, the device id, the user granting the permissions asked
 * for, the system binding the service, and the main looper running while answers arrive.
 */
public final class AppHost {
    public static final String DEVICE_ID = "host-device-1";
    private static AppServer server;

    public static ShxApp start() throws Exception {
        // Called first so a run that skipped tearDown still gets a new server.
        stop();
        server = new AppServer();
        System.setProperty("micha.api.url", server.start());
        // a new process: a fresh event bus, then the app's own init reads the setting
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the cached instance makes EventBus.getDefault build a new bus, which drops
        // subscribers left by earlier tests.
        bus.set(null, null);
        ShxApp app = (ShxApp) RuntimeEnvironment.getApplication();
        SHXInit.getInstance().onInit(app);
        // Tests register the user with this same id, as VideoPageTest's userinfo call does.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BroadcastService service = Robolectric.buildService(BroadcastService.class).create().get();
        // Binding to BroadcastService from now on connects to this already-created instance's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), service.onBind(null));
        return app;
    }

    /** Stops the server stand-in and puts the ad stand-ins' test knobs back. */
    public static void stop() {
        ATRewardVideoAd.fill = true;
        ATRewardVideoAd.rewarded = true;
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (answers come from the server's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1500 rounds with 10 ms of real sleep each, about 15 seconds, because the answers
        // are produced on real threads.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Opens the screen the app asked for last, checking it is the expected one. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
