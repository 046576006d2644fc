/*
 * Walks the app's launch chain from QdAdActivity. Each screen is built from the intent the
 * previous one started and given time for server answers, then its visible texts and showing
 * dialogs are printed. The walk ends at SHXMActivity or when a screen starts nothing. It finishes
 * by printing what the app stored from the server.
 */
package com.lormetia.micha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): runs the app and its launcher in Robolectric, follows each
 * screen it opens to the main screen, and prints the screens and their visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShxApp app = AppHost.start();
        System.out.println("app: " + app.getClass().getName() + ", server " + System.getProperty("micha.api.url"));
        Intent intent = new Intent(app, QdAdActivity.class);
        while (intent != null) {
            // The next screen's class comes from the intent; asSubclass throws if the intent names
            // something that is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            if (screen == SHXMActivity.class) {
                // The main screen is printed only once its "ks" fragment is attached.
                AppHost.waitFor(() -> ((SHXMActivity) activity).getSupportFragmentManager().findFragmentByTag("ks") != null);
            }
            settle();
            print(activity);
            // The main screen ends the walk even if it started another; elsewhere a null intent,
            // meaning nothing was started, ends it.
            intent = screen == SHXMActivity.class ? null : shadowOf(app).getNextStartedActivity();
        }
        System.out.println("stored from the server: ad sdk " + SHXSharedPrefs_set.getValue(app, SHXSharedPrefs_set.SET_adsdk, "")
                + ", user id " + SHXSharedPrefs_set.getValue(app, SHXSharedPrefs_set.SET_ID, "")
                + ", new user " + SHXSharedPrefs_set.getValue(app, SHXSharedPrefs_set.SET_New_User, false));
    }

    /** Gives the server's answers to the screen's requests time to arrive. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idling with 10 ms sleeps, about 300 ms of real time.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + texts(activity.getWindow().getDecorView()));
        // The shown-dialog list keeps dialogs shown earlier, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view's whole subtree is skipped; texts come out depth-first in child order,
        // with empty TextViews left out.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @After
    public void tearDown() {
        // Stops the server even when the walk fails.
        AppHost.stop();
    }
}
