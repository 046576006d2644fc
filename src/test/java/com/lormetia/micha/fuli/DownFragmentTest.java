/*
 * Drives the welfare fragment, tagged "fuli", inside SHXMActivity and checks what its buttons
 * start and how DownWdActivity changes the stored KEY_TIMES count. It also checks the popup prompt
 * that ADDialogEventModel posts on EventBus bring up. Every test starts the app through AppHost in
 * setUp and stops it in tearDown, then opens the page by tapping the second tab. Outcomes are read
 * from started intents, toasts, the "Logs" log tag, the latest popup window and shared
 * preferences. A Codes subscriber records the posted event codes, so a test can tell which prompt
 * a rewarded view asked for.
 */
package com.lormetia.micha.fuli;

import static android.os.Looper.getMainLooper;
import static com.lormetia.micha.utils.SharedPrefs_code.KEY_Qidong;
import static com.lormetia.micha.utils.SharedPrefs_code.KEY_TIMES;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.anythink.banner.api.ATBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.lormetia.micha.AppHost;
import com.lormetia.micha.R;
import com.lormetia.micha.SHXMActivity;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.adylh.DownWdActivity;
import com.lormetia.micha.eventmodel.ADDialogEventModel;
import com.lormetia.micha.game.GameActivity;
import com.lormetia.micha.utils.SharedPrefs_code;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The welfare page (page 2 of SHXMActivity): its ads, the launch gate, the rewarded views and the video prompt. */
@RunWith(RobolectricTestRunner.class)
public class DownFragmentTest {
    /**
     * Shared start of the prompt text; when a remaining count is named, it is followed by the
     * count sentence, as the prompt test spells out for 5.
     */
    private static final String PLAIN = "《米茶视频》为免费私密应用，需要你的支持才能维持下去";
    private ShxApp app;

    public static class Codes {
        public final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void on(ADDialogEventModel model) {
            got.add(model.getCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private View openWelfarePage() throws Exception {
        // Builds a new main activity on every call. Waiting for the fragment tagged "ks" lets the
        // first page settle before tab_02 is tapped, and the idle runs the transaction that shows
        // "fuli".
        SHXMActivity main = Robolectric.buildActivity(SHXMActivity.class).setup().get();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ks") != null);
        main.findViewById(R.id.tab_02).performClick();
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("fuli").getView();
    }

    /**
     * Registers a fresh recorder on the default bus; only events posted after this call are seen.
     */
    private Codes listen() {
        Codes codes = new Codes();
        EventBus.getDefault().register(codes);
        return codes;
    }

    /**
     * Matches lines on tag "Logs" that start with "stat ", the event name and " [", and that
     * contain the label. An empty label therefore matches any line of that event.
     */
    private static boolean logged(String event, String label) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logs")) {
            if (item.msg.startsWith("stat " + event + " [") && item.msg.contains(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads two private fields of the shimmer view by reflection. It counts as shimmering if the
     * animation has started or a start is waiting on the next pre-draw.
     */
    private static boolean shimmers(View shimmer) {
        return ReflectionHelpers.<Boolean>getField(shimmer, "isAnimationStarted")
                || ReflectionHelpers.getField(shimmer, "startAnimationPreDrawListener") != null;
    }

    /**
     * The latest popup the app has shown, or null if none. A dismissed popup is still returned, so
     * callers check isShowing.
     */
    private PopupWindow prompt() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent and asserts its target class. If nothing was started, the
     * intent is null and getComponent throws.
     */
    private Intent started(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pageLoadsBannerAndTwoInterstitialsAndAfterALaunchTapThePrompt() throws Exception {
        View page = openWelfarePage();
        FrameLayout banner = page.findViewById(R.id.banner_container2);
        assertTrue(banner.getChildAt(0) instanceof ATBannerView);
        assertTrue(shimmers(page.findViewById(R.id.shimmer_text)));
        assertTrue(logged("adShowSuccess", "第一次插屏广告"));
        assertTrue(logged("adShowSuccess", "第二次插屏广告"));
        // No prompt before any launch tap.
        assertNull(prompt());

        // The launch tap sets the launch flag, so opening the page again, in a new activity,
        // brings up the prompt.
        page.findViewById(R.id.tv_qidongtop).performClick();
        openWelfarePage();
        assertTrue(prompt().isShowing());
    }

    @Test
    public void launchButtonsOpenTheRewardedViewWhileViewsRemain() throws Exception {
        View page = openWelfarePage();
        // With the count unset, all three buttons start DownWdActivity with the same fromPage
        // value.
        for (int id : new int[]{R.id.tv_qidongtop, R.id.tv_qidong, R.id.rl_gn}) {
            page.findViewById(id).performClick();
            assertEquals(DownWdActivity.fromPage_A_BTN_QDQ, started(DownWdActivity.class).getStringExtra(DownWdActivity.KEY_fromPage));
        }
        assertTrue(logged("ClickStartApp", ""));
        // The launch flag is stored true after these taps.
        assertTrue(SharedPrefs_code.getValue(app, KEY_Qidong, false));

        // The log is cleared so that this second round can show ClickStartApp is not logged again,
        // even though the buttons still open the view at a count of 3.
        ShadowLog.clear();
        SharedPrefs_code.putValue(app, KEY_TIMES, 3);
        for (int id : new int[]{R.id.tv_qidongtop, R.id.tv_qidong}) {
            page.findViewById(id).performClick();
            started(DownWdActivity.class);
        }
        assertFalse(logged("ClickStartApp", ""));

        // At zero, neither launch button starts an activity; each shows the same toast instead,
        // two in all.
        SharedPrefs_code.putValue(app, KEY_TIMES, 0);
        page.findViewById(R.id.tv_qidongtop).performClick();
        page.findViewById(R.id.tv_qidong).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("“因政策原因，该应用已下架”", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedViewAfterALaunchTapTakesOneOffAndAsksAgain() throws Exception {
        View page = openWelfarePage();
        Codes codes = listen();
        page.findViewById(R.id.tv_qidongtop).performClick();
        // AppHost.next hands over the DownWdActivity the tap started; after the idle it has
        // finished by itself.
        DownWdActivity view = AppHost.next(DownWdActivity.class);
        shadowOf(getMainLooper()).idle();
        assertTrue(view.isFinishing());
        // An unset count is taken as 7, so one rewarded view leaves 6. The view posts code 1, and
        // the prompt is then showing.
        assertEquals(6, SharedPrefs_code.getValue(app, KEY_TIMES, -1));
        assertEquals(asList(1), codes.got);
        assertTrue(prompt().isShowing());
    }

    @Test
    public void tasksOpenTheRewardedViewWithoutTheDownload() throws Exception {
        View page = openWelfarePage();
        Codes codes = listen();
        page.findViewById(R.id.task2).performClick();
        // The default of true in getBooleanExtra makes this fail if the task button leaves out
        // KEY_NEED_DOWNLOAD rather than setting it false.
        assertFalse(started(DownWdActivity.class).getBooleanExtra(DownWdActivity.KEY_NEED_DOWNLOAD, true));
        page.findViewById(R.id.task1).performClick();
        DownWdActivity view = AppHost.next(DownWdActivity.class);
        shadowOf(getMainLooper()).idle();
        assertTrue(view.isFinishing());
        // A task view posts no code and leaves no prompt, unlike a view opened from a launch
        // button.
        assertTrue(codes.got.isEmpty());
        assertNull(prompt());
    }

    /**
     * Starts DownWdActivity as the prompt's button would. The static rewarded flag decides whether
     * the ad grants its reward. Returns the stored count afterwards, or -1 if none is stored.
     */
    private int viewFromPrompt(boolean rewarded) {
        ATRewardVideoAd.rewarded = rewarded;
        Intent intent = new Intent(app, DownWdActivity.class)
                .putExtra(DownWdActivity.KEY_fromPage, DownWdActivity.fromPage_A_DIALOG__AD);
        DownWdActivity view = Robolectric.buildActivity(DownWdActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(view.isFinishing());
        return SharedPrefs_code.getValue(app, KEY_TIMES, -1);
    }

    @Test
    public void countRulesOfTheRewardedView() {
        Codes codes = listen();
        assertEquals(6, viewFromPrompt(true));   // unset counts as 7
        assertEquals(6, viewFromPrompt(false));  // closed before the reward: no view taken off
        SharedPrefs_code.putValue(app, KEY_TIMES, 1);
        assertEquals(0, viewFromPrompt(true));
        // Both views at 6 posted code 1, while the view that brought the count from 1 to 0 posted
        // 2.
        assertEquals(asList(1, 1, 2), codes.got);

        ATRewardVideoAd.fill = false;            // a failed load just closes
        // With no fill, the count stays at 0 and no code is posted.
        assertEquals(0, viewFromPrompt(true));
        assertEquals(asList(1, 1, 2), codes.got);
    }

    @Test
    public void promptNamesTheCountAndOpensTheViewOrTheGame() throws Exception {
        View page = openWelfarePage();
        // the page's view built again, as back from the back stack: one registration still
        FragmentManager fm = ((FragmentActivity) page.getContext()).getSupportFragmentManager();
        Fragment fuli = fm.findFragmentByTag("fuli");
        fm.beginTransaction().detach(fuli).commitNow();
        fm.beginTransaction().attach(fuli).commitNow();
        SharedPrefs_code.putValue(app, KEY_TIMES, 6);
        // At a count of 6, code 1 brings a prompt with only the plain text and no count sentence.
        EventBus.getDefault().post(new ADDialogEventModel(1, 0, ""));
        assertEquals(PLAIN, text(prompt(), R.id.tv_sm));
        // the back key closes only the prompt
        shadowOf(getMainLooper()).idle();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            ShadowUiAutomation.injectInputEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertFalse(prompt().isShowing());
        // The back press closes the popup without finishing the host activity.
        assertFalse(((Activity) page.getContext()).isFinishing());

        SharedPrefs_code.putValue(app, KEY_TIMES, 5);
        EventBus.getDefault().post(new ADDialogEventModel(1, 0, ""));
        // At 5, the count sentence is added and the button reads as a support label with a running
        // shimmer.
        PopupWindow popup = prompt();
        assertEquals(PLAIN + "，还剩5次观看就能下载。", text(popup, R.id.tv_sm));
        assertEquals("支持我们", text(popup, R.id.support_us));
        assertTrue(shimmers(popup.getContentView().findViewById(R.id.shimmer_text)));

        // game_banner opens GameActivity. support_us then closes the prompt and opens the rewarded
        // view marked as coming from the prompt.
        popup.getContentView().findViewById(R.id.game_banner).performClick();
        started(GameActivity.class);
        popup.getContentView().findViewById(R.id.support_us).performClick();
        assertFalse(popup.isShowing());
        assertEquals(DownWdActivity.fromPage_A_DIALOG__AD, started(DownWdActivity.class).getStringExtra(DownWdActivity.KEY_fromPage));
    }

    @Test
    public void promptAtZeroResetsTheCountThenShowsTheDelistedText() throws Exception {
        openWelfarePage();
        // State for the first time the count is used up: launch flag set, count 0, then code 2.
        SharedPrefs_code.putValue(app, KEY_Qidong, true);
        SharedPrefs_code.putValue(app, KEY_TIMES, 0);
        EventBus.getDefault().post(new ADDialogEventModel(2, 0, ""));
        PopupWindow popup = prompt();
        assertEquals("免费启动", text(popup, R.id.support_us));
        assertTrue(shimmers(popup.getContentView().findViewById(R.id.shimmer_text)));

        // the tap ends the process after a 500 ms timer: the clock is not advanced past it here
        popup.getContentView().findViewById(R.id.support_us).performClick();
        assertFalse(popup.isShowing());
        // The tap resets the count to 7 and clears the launch flag without starting any activity.
        assertEquals(7, SharedPrefs_code.getValue(app, KEY_TIMES, -1));
        assertFalse(SharedPrefs_code.getValue(app, KEY_Qidong, true));
        assertNull(shadowOf(app).getNextStartedActivity());

        SharedPrefs_code.putValue(app, KEY_TIMES, 0);  // the next round used up again
        // With the flag cleared and the count at 0 again, code 2 brings the delisted text, and the
        // shimmer no longer runs.
        EventBus.getDefault().post(new ADDialogEventModel(2, 0, ""));
        popup = prompt();
        assertEquals("因政策原因，该应用暂不提供下载，谢谢配合~", text(popup, R.id.tv_sm));
        assertEquals("因政策原因，该应用已下架", text(popup, R.id.support_us));
        assertFalse(shimmers(popup.getContentView().findViewById(R.id.shimmer_text)));
    }
}
