/*
 * Runs the launcher against the test server and follows it through SplashOneActivity and
 * SplashAdActivity to SHXMActivity. Along the way it checks the splash ad logs and the user data
 * the app stored from the server's answers.
 */
package com.lormetia.micha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void launcherLeadsThroughBothSplashesToTheMainScreen() throws Exception {
        ShxApp app = AppHost.start();
        QdAdActivity launcher = Robolectric.buildActivity(QdAdActivity.class).setup().get();
        // The stored ad sdk setting marks that the launcher's server answer has been handled.
        AppHost.waitFor(() -> !SHXSharedPrefs_set.getValue(app, "shareprefs_set_adsdk", "").isEmpty());
        assertTrue(launcher.isFinishing());
        assertTrue(AppHost.next(SplashOneActivity.class).isFinishing());
        // the first splash ad's load, show and close are recorded under its placement
        String splashId = ManifestValueUtil.getTopOn_Splash(app);
        List<String> splash = ShadowLog.getLogsForTag("Logs").stream().map(item -> item.msg)
                .filter(msg -> msg.contains("第一次开屏广告")).collect(Collectors.toList());
        // Six entries, each carrying the manifest's splash placement id between commas.
        assertEquals(6, splash.size());
        for (String stat : splash) {
            assertTrue(stat, stat.contains(",开屏广告," + splashId + ","));
        }
        assertTrue(AppHost.next(SplashAdActivity.class).isFinishing());
        // The main screen counts as ready once its "ks" fragment exists.
        SHXMActivity main = AppHost.next(SHXMActivity.class);
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ks") != null);
        // User id "1" and the new-user flag come from the server's first answers to a fresh
        // device.
        assertEquals("1", SHXSharedPrefs_set.getValue(app, SHXSharedPrefs_set.SET_ID, ""));
        assertTrue(SHXSharedPrefs_set.getValue(app, SHXSharedPrefs_set.SET_New_User, false));
    }
}
