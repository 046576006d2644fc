/*
 * Drives SHXMActivity's video page against the test server. setUp starts the app and registers the
 * test on the fresh EventBus; helpers seed server state through its HTTP paths and open the main
 * screen. The tests then advance the main looper's clock to watch the reward ring, the coin
 * dialog, the doubling video and the new-user red packet. Server effects are checked with api
 * calls to the balance path and with response lines logged under the easyhttp tag. idle moves
 * looper time without waiting, while loops with Thread.sleep wait real time for the server's
 * threads.
 */
package com.lormetia.micha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormetia.micha.adylh.WdYLHActivity;
import com.lormetia.micha.dialog.NewUserDialog;
import com.lormetia.micha.dialog.SeeAdDialog;
import com.lormetia.micha.eventmodel.ChangeDialogStyle;
import com.lormetia.micha.eventmodel.MainEventModel;
import com.lormetia.micha.widget.SHXXView;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;
import com.mediamain.android.view.FoxStreamerView;
import com.xunmeng.xmads.XmContentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import appserver.AppServer;

/** The video page of SHXMActivity: reward ring, coin dialog, doubling video, new-user red packet. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    /**
     * Filled by onMainEvent with every MainEventModel posted while the test is registered.
     */
    private final List<MainEventModel> mainEvents = new ArrayList<>();
    /**
     * Kept so a test can destroy the main screen.
     */
    private ActivityController<SHXMActivity> mainController;
    private SHXMActivity main;
    private TextView look;
    /**
     * Captured by the callback in openCoinDialog, since the dialog's first state shows before the
     * test gets control back.
     */
    private String cancelAtShow;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Registered after AppHost.start, which replaces the default bus; on the old bus the test
        // would hear nothing.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Subscribe
    public void onMainEvent(MainEventModel event) {
        mainEvents.add(event);
    }

    @Test
    public void ringRisesFromTheTaskStateAndAFullRingOpensTheCoinDialog() throws Exception {
        oldUser();
        startMain();
        AppHost.waitFor(() -> look.getText().toString().equals("0/" + cap()));
        Fragment ks = main.getSupportFragmentManager().findFragmentByTag("ks");
        assertTrue(ks.getChildFragmentManager().findFragmentById(R.id.fragment_contain) instanceof XmContentFragment);
        assertEquals(1, ring());
        idle(10_000);
        // The ring gains 5 a second: 1 at the start, 51 after 10 s.
        assertEquals(51, ring());
        // the welfare tab pauses the ring; back on the video tab it runs once again from the start
        main.findViewById(R.id.tab_02).performClick();
        idle(1000);
        assertEquals(0, ring());
        main.findViewById(R.id.tab_01).performClick();
        AppHost.waitFor(() -> ring() == 1);
        idle(10_000);
        assertEquals(51, ring());
        // the video pauses: an incomplete ring drops to 0 and stays; playing again restarts it
        EventBus.getDefault().post(new MainEventModel(1, 0, ""));
        idle(1000);
        assertEquals(0, ring());
        EventBus.getDefault().post(new MainEventModel(2, 0, ""));
        AppHost.waitFor(() -> ring() == 1);
        // From 1, 19.8 s at 5 a second reaches 100; the dialog follows only 200 ms later, 20 s
        // after the start.
        idle(19_800);
        assertEquals(100, ring());
        assertNull(coinDialog());
        idle(200);
        assertTrue(coinDialog().getDialog().isShowing());
    }

    @Test
    public void coinDialogClaimsTheCoinsAndCountsDownToGiveUp() throws Exception {
        SeeAdDialog dialog = openCoinDialog();
        TextView cancel = dialog.getView().findViewById(R.id.cancel1);
        // what the give-up button shows from the dialog's start, "!" = it takes taps
        List<String> seen = new ArrayList<>();
        seen.add(cancelAtShow);
        // Polled every 250 ms of looper time until the give-up label appears or six states are
        // seen, so a stuck countdown still ends the loop.
        while (!seen.get(seen.size() - 1).startsWith("放弃翻倍") && seen.size() < 6) {
            idle(250);
            String now = cancel.getText() + (cancel.isClickable() ? "!" : "");
            if (!now.equals(seen.get(seen.size() - 1))) {
                seen.add(now);
            }
        }
        // Three seconds of unclickable countdown, then the give-up label, which takes taps.
        assertEquals(Arrays.asList("3s", "2s", "1s", "放弃翻倍!"), seen);
        // Starting from 1000 after oldUser, this view's 30 coins give 1030, shown with 1030 / 1000
        // = 1.03; the doubling offer is 2 × 30.
        AppHost.waitFor(() -> text(dialog, R.id.coin).equals("1030≈1.03元"));
        assertEquals("30", text(dialog, R.id.coin_num));
        assertEquals("翻倍领取60金币", text(dialog, R.id.tip));
        // 300 dp wide by itself: the claim on one line, the ad as wide as it was asked for
        int dp300 = Math.round(300 * main.getResources().getDisplayMetrics().density);
        assertEquals(dp300, dialog.getView().getWidth());
        assertEquals(1, ((TextView) dialog.getView().findViewById(R.id.tip)).getLineCount());
        assertEquals(dp300, dialog.getView().findViewById(R.id.adv_view).getWidth());
        // Giving up leaves the balance at 1030, and the ring restarts with one view counted.
        cancel.performClick();
        idle(0);
        assertNull(coinDialog());
        AppHost.waitFor(() -> look.getText().toString().equals("1/" + cap()) && ring() == 1);
        assertEquals("1030", api("gold/coin/balance?id=1").getAsJsonObject("data").get("gold_coin").getAsString());
    }

    @Test
    public void doublingVideoPaysTheDoubleAndTurnsTheDialog() throws Exception {
        SeeAdDialog dialog = openCoinDialog();
        AppHost.waitFor(() -> text(dialog, R.id.tip).equals("翻倍领取60金币"));
        View claim = dialog.getView().findViewById(R.id.lv_update_now);
        // no ad to show: the video page closes and the dialog stays as it was
        ATRewardVideoAd.fill = false;
        claim.performClick();
        assertTrue(openDoublingVideo().get().isFinishing());
        assertEquals("翻倍领取60金币", text(dialog, R.id.tip));
        ATRewardVideoAd.fill = true;
        // A second of looper time separates attempts, since taps too close together count as one,
        // as the double tap below shows.
        idle(1000);
        // closed before the reward: nothing is paid and the dialog stays as it was
        ATRewardVideoAd.rewarded = false;
        claim.performClick();
        WdYLHActivity unrewarded = openDoublingVideo().get();
        assertTrue(unrewarded.isFinishing());
        assertEquals("翻倍领取60金币", text(dialog, R.id.tip));
        ATRewardVideoAd.rewarded = true;
        idle(1000);
        claim.performClick();
        claim.performClick();
        ActivityController<WdYLHActivity> video = openDoublingVideo();
        assertNull("a double tap opens one video", shadowOf(main.getApplication()).getNextStartedActivity());
        assertTrue(video.get().isFinishing());
        assertEquals("我知道了", text(dialog, R.id.tip));
        assertEquals("30", text(dialog, R.id.coin_num));
        idle(500);
        // The count climbs from 30 to 60 over about 1.5 s of looper time.
        int mid = Integer.parseInt(text(dialog, R.id.coin_num));
        assertTrue(mid > 30 && mid < 60);
        idle(1000);
        assertEquals("60", text(dialog, R.id.coin_num));
        // Lines starting with "<--" are responses; this one is the doubling request paying 30
        // more, for a balance of 1060.
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("easyhttp").stream().anyMatch(
                item -> item.msg.startsWith("<--") && item.msg.contains("type=new_double") && item.msg.contains("gold=30")));
        assertEquals("1060", api("gold/coin/balance?id=1").getAsJsonObject("data").get("gold_coin").getAsString());
        // Cleared first, so only the events from destroying the video page are counted.
        mainEvents.clear();
        video.destroy();
        assertEquals(1, mainEvents.size());
        assertEquals(2, mainEvents.get(0).getCode());
        assertEquals(1, mainEvents.get(0).getNextCode());
        // The tip now acknowledges the payment, and the same button closes the dialog.
        claim.performClick();
        idle(0);
        assertNull(coinDialog());
        AppHost.waitFor(() -> look.getText().toString().equals("1/" + cap()) && ring() == 1);
    }

    @Test
    public void signVariantShowsTheGivenAmountsAndSendsNoRequest() throws Exception {
        oldUser();
        startMain();
        AppHost.waitFor(() -> ring() == 1);
        // Cleared so the check at the end sees only requests made while this dialog is up.
        ShadowLog.clear();
        SeeAdDialog dialog = new SeeAdDialog();
        Bundle args = new Bundle();
        args.putString(SeeAdDialog.typeKey, SeeAdDialog.type_look);
        args.putBoolean("sign", true);
        args.putString("money", "50");
        args.putString("coinNum", "950");
        // The 950 given coins plus 50 show 1000 ≈ 1.00; doubling to 100 later shows 1050.
        dialog.setArguments(args);
        dialog.show(main.getSupportFragmentManager(), "sign");
        idle(0);
        assertEquals("签到成功", text(dialog, R.id.getCoin));
        assertEquals("50", text(dialog, R.id.coin_num));
        assertEquals("翻倍领取100金币", text(dialog, R.id.tip));
        assertEquals("1000≈1.00元", text(dialog, R.id.coin));
        EventBus.getDefault().post(new ChangeDialogStyle(true, 3));
        idle(2000);
        assertEquals("100", text(dialog, R.id.coin_num));
        assertEquals("1050≈1.05元", text(dialog, R.id.coin));
        // Real time for any request thread to log before the logs are read.
        Thread.sleep(200);
        idle(0);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("easyhttp")) {
            assertFalse(item.msg, item.msg.contains("/gold/coin?") || item.msg.contains("/gold/coin/balance"));
        }
    }

    @Test
    public void newUserRedPacketIsReceivedOnceThenTheWelfarePage() throws Exception {
        startMain();
        // Without oldUser the red packet is unclaimed, so the label shows the claim text and the
        // ring stands full.
        AppHost.waitFor(() -> look.getText().toString().equals("领金币"));
        assertEquals(100, ring());
        NewUserDialog red = (NewUserDialog) main.getSupportFragmentManager().findFragmentByTag("newUserDialog");
        assertTrue(red.getDialog().isShowing());
        View receive = red.getView().findViewById(R.id.receive);
        // a quick double tap claims twice: the server pays once (the second answer's toast can't
        // show: SHXToast needs the pre-R toast view, which Robolectric's Toast never has); both
        // answers are in before the app takes either, so the task state lands after the switch
        receive.performClick();
        receive.performClick();
        // Sleeps without idling, so the main thread takes neither answer until both coupon
        // responses are logged; the wait lasts up to about 15 s.
        for (int i = 0; i < 1500 && ShadowLog.getLogsForTag("easyhttp").stream()
                .filter(item -> item.msg.startsWith("<--") && item.msg.contains("/gold/coin/coupon")).count() < 2; i++) {
            Thread.sleep(10);
        }
        AppHost.waitFor(() -> look.getText().toString().equals("0/" + cap()));
        // Two claims, one payment: 1000.
        assertEquals("1000", api("gold/coin/balance?id=1").getAsJsonObject("data").get("gold_coin").getAsString());
        assertFalse(SHXSharedPrefs_set.getValue(main, SHXSharedPrefs_set.SET_New_User, true));
        assertFalse(red.getDialog() != null && red.getDialog().isShowing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fuli").isVisible());
        // the state answer started the ring behind the welfare page; back on the video tab a few
        // seconds later it runs once: half full at 10 s, the coin dialog at 20 s
        int behind = ring();
        // Behind the welfare page the ring still gains 5 a second: 15 in 3 s.
        idle(3000);
        assertEquals(behind + 15, ring());
        main.findViewById(R.id.tab_01).performClick();
        AppHost.waitFor(() -> ring() == 1);
        idle(10_000);
        assertEquals(51, ring());
        idle(9_800);
        assertNull(coinDialog());
        idle(200);
        assertTrue(coinDialog().getDialog().isShowing());
    }

    @Test
    public void countdownShowsOnceTheHourCapIsReachedAndTheRingLeadsToWelfare() throws Exception {
        oldUser();
        // Uses up the hour's views through the server's own path, one call per unit of the cap.
        for (int i = 0; i < cap(); i++) {
            assertEquals(AppServer.OK, api("gold/coin?id=1&type=new_look").get("code").getAsInt());
        }
        startMain();
        AppHost.waitFor(() -> look.getText().toString().contains(":"));
        String first = look.getText().toString();
        assertTrue(first, first.matches("(\\d\\d:)?\\d\\d:\\d\\d"));
        int left = seconds(first);
        // At most an hour plus one second can remain.
        assertTrue(first, left > 0 && left <= 3601);
        assertEquals(0, ring());
        idle(1000);
        assertEquals(left - 1, seconds(look.getText().toString()));
        assertEquals(0, ring());
        // the next hour comes while the countdown runs: the ring alone has the label from then on
        Object user = ReflectionHelpers.<Map<String, Object>>getField(ReflectionHelpers.getStaticField(AppHost.class, "server"), "users").get("1");
        ReflectionHelpers.setField(user, "lookHour", ReflectionHelpers.<LocalDateTime>getField(user, "lookHour").minusHours(1));
        // The posted event makes the page ask for its state again, the same answers stateAnswers
        // counts in the next test.
        EventBus.getDefault().post(new MainEventModel(2, 2, ""));
        AppHost.waitFor(() -> ring() == 1);
        idle(2000);
        assertEquals("0/" + cap(), look.getText().toString());
        // Two seconds after 1, at 5 a second, gives 11.
        assertEquals(11, ring());
        main.findViewById(R.id.donut_progress).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fuli").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("ks").isVisible());
    }

    @Test
    public void closedVideoPageTakesNoLateAnswerAndStopsItsCountdown() throws Exception {
        oldUser();
        for (int i = 0; i < cap(); i++) {
            api("gold/coin?id=1&type=new_look");
        }
        startMain();
        AppHost.waitFor(() -> look.getText().toString().contains(":"));
        // a state answer is in when the page closes, before the main thread takes it
        long answers = stateAnswers();
        EventBus.getDefault().post(new MainEventModel(2, 2, ""));
        // Waits in real time without idling, so the new state answer is still queued for the main
        // thread when the page is destroyed.
        for (int i = 0; i < 1500 && stateAnswers() == answers; i++) {
            Thread.sleep(10);
        }
        mainController.destroy();
        String left = look.getText().toString();
        idle(2000);
        // Two seconds later the label is unchanged: the countdown stopped and the queued answer
        // changed nothing.
        assertEquals(left, look.getText().toString());
    }

    private static long stateAnswers() {
        // Counts response lines for the state path in the easyhttp log.
        return ShadowLog.getLogsForTag("easyhttp").stream()
                .filter(item -> item.msg.startsWith("<--") && item.msg.contains("/event/state")).count();
    }

    @Test
    public void awardIllustrationShowsTheCountsAndClosesByBackOrTheTaskRow() throws Exception {
        oldUser();
        // Seven box claims and five views seed the counts the award screen must show.
        for (int i = 0; i < 7; i++) {
            api("gold/coin?id=1&type=new_open_box");
        }
        for (int i = 0; i < 5; i++) {
            api("gold/coin?id=1&type=new_look");
        }
        startMain();
        // Runs once for each way of closing the screen, reopening it from the award button each
        // time.
        for (int close : new int[]{R.id.back, R.id.lv_task}) {
            main.findViewById(R.id.award).performClick();
            SHAwardIllustrationActivity award = AppHost.next(SHAwardIllustrationActivity.class);
            TextView boxes = award.findViewById(R.id.treasure_chest_award);
            TextView views = award.findViewById(R.id.task_number);
            AppHost.waitFor(() -> boxes.getText().toString().equals("2/12") && views.getText().toString().equals("5/36"));
            // the volume keys are left to the system
            assertFalse(award.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            assertEquals("Ad", ((TextView) ((FoxStreamerView) award.findViewById(R.id.tr_view)).getChildAt(0)).getText().toString());
            award.findViewById(close).performClick();
            assertTrue(award.isFinishing());
        }
    }

    // --- set-up: the server's state made through its own paths, then the app's main screen

    private static JsonObject api(String pathAndQuery) throws Exception {
        // Needs AppHost.start first to set the property; every call is a GET whose body must be a
        // JSON object.
        URL url = new URL(System.getProperty("micha.api.url") + "/app/v1/micha/" + pathAndQuery);
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** user 1 on this device, with the red packet already received */
    private static void oldUser() throws Exception {
        // DEVICE_ID matches the id AppHost gives the device, so the app later finds this same
        // user.
        api("userinfo?device_id=" + AppHost.DEVICE_ID);
        api("gold/coin/coupon?id=1&type=new_user");
    }

    private static int cap() throws Exception {
        // Read from AppServer's config.json, so the tests follow whatever hourly cap the server is
        // given.
        try (InputStream in = AppServer.class.getResourceAsStream("config.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .get("new_look_per_hour").getAsInt();
        }
    }

    private void startMain() throws Exception {
        // setup runs create, start and resume; the page counts as open once its "ks" fragment
        // exists.
        mainController = Robolectric.buildActivity(SHXMActivity.class).setup();
        main = mainController.get();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ks") != null);
        look = main.findViewById(R.id.look_num);
    }

    private SeeAdDialog openCoinDialog() throws Exception {
        oldUser();
        startMain();
        AppHost.waitFor(() -> ring() == 1);
        // Registered before idling so it sees the dialog's first resumed state, before any
        // countdown tick; it does not reach into child managers.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                TextView cancel = f.getView().findViewById(R.id.cancel1);
                cancelAtShow = cancel.getText() + (cancel.isClickable() ? "!" : "");
            }
        }, false);
        // Twenty seconds from a ring of 1 is enough for the full ring to open the dialog.
        idle(20_000);
        return coinDialog();
    }

    private ActivityController<WdYLHActivity> openDoublingVideo() throws Exception {
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(WdYLHActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent and left to finish by itself; the controller is returned
        // so a test can destroy the screen later.
        ActivityController<WdYLHActivity> video = Robolectric.buildActivity(WdYLHActivity.class, intent).setup();
        AppHost.waitFor(() -> video.get().isFinishing());
        return video;
    }

    private SeeAdDialog coinDialog() {
        return (SeeAdDialog) main.getSupportFragmentManager().findFragmentByTag("seeAdDialog");
    }

    private int ring() throws Exception {
        // Read by reflection from SHXXView's private progress field.
        Field progress = SHXXView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(main.findViewById(R.id.donut_progress));
    }

    private static String text(SeeAdDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static int seconds(String clock) {
        int total = 0;
        // Works for mm:ss and hh:mm:ss: 01:02:03 gives (1 × 60 + 2) × 60 + 3 = 3723.
        for (String part : clock.split(":")) {
            total = total * 60 + Integer.parseInt(part);
        }
        return total;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what comes due, taking no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
