/*
 * Robolectric tests that drive GameActivity and its pages against a host started fresh for each
 * test. They cover home tab switching and the stored user, the shop grid with paging and offline
 * failures, and summoning with stored chance counts. They also cover the reward video activity,
 * the task list, daily sign-in across two days, the profile and the card bag. Helpers build the
 * activity on a start page and wait until a popup exists, and advance the main looper in 50 ms
 * slices. Other helpers read integer prefs with a zero default and swap EasyHttp's base URL to an
 * unreachable port to force request failures.
 */
package com.lormetia.micha.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.android.material.tabs.TabLayout;
import com.lormetia.micha.AppHost;
import com.lormetia.micha.R;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.game.shop.OneFragment;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The application returned by AppHost.start, replaced before every test and used as the
     * context for intents, prefs and Robolectric shadow lookups.
     */
    private ShxApp app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * Builds GameActivity through create, start and resume with the given currentPage extra. It
     * returns only once the application has some latest popup window, so callers can rely on the
     * popup the screen raises after loading.
     */
    private ActivityController<GameActivity> game(int page) throws Exception {
        Intent intent = new Intent(app, GameActivity.class).putExtra("currentPage", page);
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // If the screen never raises a popup, this wait is where the test stalls.
        AppHost.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        return c;
    }

    /**
     * A key never written reads as 0 here, which the count assertions below depend on.
     */
    private int pref(String key) {
        return SharedPrefs_code_zhaohuan.getValue(app, key, 0);
    }

    /**
     * False both for a tag never added and for a fragment that is added but hidden, rather than
     * failing.
     */
    private boolean shown(GameActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    /** Opens the reward video the app asked for last and lets it play to its close. */
    private GameWdActivity video() throws Exception {
        // Takes the GameWdActivity started most recently and waits until it finishes on its own;
        // assertions after video() read prefs only once that has happened.
        GameWdActivity wd = AppHost.next(GameWdActivity.class);
        AppHost.waitFor(wd::isFinishing);
        return wd;
    }

    /**
     * Advances the main looper clock in 50 ms slices rather than one jump, so posts scheduled
     * during the span also run. For example, clock(100) makes two idleFor(50) calls, and a value
     * that is not a multiple of 50 rounds up (clock(120) runs three).
     */
    private void clock(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Moves the app's server setting to a port where nothing listens, or back; returns the old one. */
    private static String offline(String base) {
        String old = EasyHttp.getInstance().getBaseUrl();
        // null selects loopback port 1 so every request fails; any other value is written back
        // unchanged, which is how callers restore the saved URL.
        EasyHttp.getInstance().setBaseUrl(base == null ? "http://127.0.0.1:1" : base);
        return old;
    }

    @Test
    public void homeStoresTheUserPicksTabsAndOffersTheSignIn() throws Exception {
        // closed while its first request is out, the screen gets no answer: nothing stored, no popup
        synchronized (ReflectionHelpers.getStaticField(AppHost.class, "server")) {
            Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup().pause().stop().destroy();
        }
        // After the lock is released, 100 rounds of idling with 10 ms sleeps, about a second, give
        // any late answer time to arrive before the checks.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An empty user id and no popup show the destroyed screen handled neither the stored user
        // nor the popup.
        assertEquals("", SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_user_id", ""));
        assertNull(shadowOf(app).getLatestPopupWindow());

        // Page 1 opens on the summon tab, and the shop fragment was never added, so pages are
        // added only when shown.
        ActivityController<GameActivity> c = game(1);
        GameActivity a = c.get();
        assertTrue(shown(a, "call"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("shop"));
        assertEquals("1", SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_user_id", ""));
        assertEquals("player1", SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_user_name", ""));
        // The default true is passed so that reading false proves the flag was actually written as
        // false.
        assertFalse(SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_today_sign_status", true));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        // A new intent to the running activity switches it to page 2 and hides the summon fragment
        // without recreating the activity.
        c.newIntent(new Intent(app, GameActivity.class).putExtra("currentPage", 2));
        assertTrue(shown(a, "activity"));
        assertFalse(shown(a, "call"));
        a.findViewById(R.id.tab_04).performClick();
        assertTrue(shown(a, "mine"));

        // offline, each request reads back its own stored answer, so the user stays the same
        String base = offline(null);
        // The previous popup is kept so the wait below ends only when the new activity raises its
        // own, even though its requests fail.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)).setup();
        AppHost.waitFor(() -> shadowOf(app).getLatestPopupWindow() != before);
        offline(base);
        assertEquals("1", SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_user_id", ""));
    }

    /** The shop page with this flag among the pages the pager holds. */
    private static OneFragment page(ViewPager pager, int flag) {
        // Only pages currently attached as the pager's children are searched; a flag not among
        // them throws rather than returning null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            OneFragment f = FragmentManager.findFragment(pager.getChildAt(i));
            if (f.getArguments().getInt("flag") == flag) {
                return f;
            }
        }
        throw new AssertionError("no page " + flag + " in the pager");
    }

    @Test
    public void shopPagesFillFromTheServerRefreshLoadMoreAndTapLeadsToSummon() throws Exception {
        GameActivity a = game(0).get();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Eleven shop tabs are expected.
        assertEquals(11, tabs.getTabCount());
        // the cycling hint reads clearly on its band
        TextSwitcher hint = a.findViewById(R.id.tv_hint);
        int band = ((ColorDrawable) hint.getBackground()).getColor();
        // 4.5 is the contrast ratio WCAG sets for normal-size text, computed here between the
        // current view's text colour and the switcher's background colour.
        assertTrue(ColorUtils.calculateContrast(((TextView) hint.getCurrentView()).getCurrentTextColor(), band) >= 4.5);
        tabs.getTabAt(0).select();
        OneFragment all = page(a.findViewById(R.id.viewPager), 0);
        RecyclerView grid = all.getView().findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.refreshLayout);
        // The first page holds ten items; the wait also covers the adapter being set only after
        // the answer arrives.
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);

        // a load-more that fails offline adds nothing, and the next one asks for the same page
        String base = offline(null);
        // autoLoadMore returns true when it starts a load; the loop then advances the clock in 100
        // ms steps until the layout is back to None.
        assertTrue(refresh.autoLoadMore());
        AppHost.waitFor(() -> {
            clock(100);
            return refresh.getState() == RefreshState.None;
        });
        offline(base);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Pending posts from the failed load run before another load starts. The retry then adds
        // four items, 10 + 4 = 14, so it fetched the page the failed call asked for.
        clock(1000);
        assertTrue(refresh.autoLoadMore());
        AppHost.waitFor(() -> {
            clock(100);
            return grid.getAdapter().getItemCount() == 14;
        });
        clock(1000);
        // A refresh replaces the list with the first page again, taking it from 14 items back to
        // 10.
        assertTrue(refresh.autoRefresh());
        AppHost.waitFor(() -> {
            clock(100);
            return grid.getAdapter().getItemCount() == 10;
        });

        // the shop's view built again (its fragment kept) holds its pages, and they show their goods
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment shop = fm.findFragmentByTag("shop");
        // Detach then attach with commitNow destroys and rebuilds the shop fragment's view
        // synchronously while the same instance stays in the manager.
        fm.beginTransaction().detach(shop).commitNow();
        fm.beginTransaction().attach(shop).commitNow();
        clock(1000);
        // Looked up through the rebuilt view's pager, so no view from before the detach is used.
        RecyclerView again = page(shop.getView().findViewById(R.id.viewPager), 0).getView().findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder row = again.findViewHolderForAdapterPosition(0);
        assertEquals("英雄手办", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        // Tapping a good finishes the activity and plays a video; afterwards GameActivity is
        // started again on page 1, the summon page.
        row.itemView.performClick();
        assertTrue(a.isFinishing());
        video();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("currentPage", 0));
    }

    @Test
    public void summonGetsChancesRefusesWithoutOneAndDrawsACard() throws Exception {
        // Two haohua chances are stored before the activity opens.
        SharedPrefs_code_zhaohuan.putValue(app, "shx_prefs_key_haohua_times", 2);
        GameActivity a = game(1).get();
        TextView count = a.findViewById(R.id.tv_time);
        // The label first shows the putong tab's count of 0; switching to tv2 shows the 2 stored
        // above, so each tab shows its own pref.
        assertEquals("剩余次数0次", count.getText().toString());
        a.findViewById(R.id.tv2).performClick();
        assertEquals("剩余次数2次", count.getText().toString());
        // Returns to the putong tab, whose count is still 0.
        a.findViewById(R.id.tv1).performClick();

        // With no chance, tapping iv4 only shows a toast and starts nothing; iv3 plays the video,
        // which credits one putong chance.
        a.findViewById(R.id.iv4).performClick();
        assertEquals("剩余次数不足，请获取次数", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv3).performClick();
        video();
        assertEquals(1, pref("shx_prefs_key_putong_times"));

        // a tap while the ball falls draws nothing, and the draw is charged to its own tab though
        // the other one is shown before it lands
        a.findViewById(R.id.iv4).performClick();
        // The first draw adds a layer to the decor view. Tasks run one at a time, capped at 1000,
        // until the child count changes, so the second tap lands while the ball is still falling.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int layers = decor.getChildCount();
        for (int i = 0; i < 1000 && decor.getChildCount() == layers; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        a.findViewById(R.id.iv4).performClick();
        a.findViewById(R.id.tv2).performClick();
        // Three seconds let the fall end and the result dialog open.
        clock(3000);
        GetVDialog dialog = (GetVDialog) a.getSupportFragmentManager().findFragmentByTag("getvDialog");
        assertNotNull(dialog);
        // Exactly one result dialog shows the mid-fall tap drew nothing.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GetVDialog).count());
        assertEquals(0, pref("shx_prefs_key_putong_times"));
        // Exactly one of these keys must have risen by one, whatever tier the draw lands on.
        // haohua_times started at 2, hence the minus 2; for example, a copper card makes tong 1
        // and the sum 1.
        int gained = pref("shx_prefs_key_tong") + pref("shx_prefs_key_yin") + pref("shx_prefs_key_zi")
                + pref("shx_prefs_key_jin") + pref("shx_prefs_key_xuancai") + pref("shx_prefs_key_haohua_times") - 2;
        assertEquals(1, gained);
    }

    @Test
    public void rewardVideoCreditsTheSummonChanceOnlyWhenRewarded() throws Exception {
        game(1);
        // Each page runs three videos: a normal one, one that ends without reward and one with no
        // fill. Only the first may credit, so both counts end at 1.
        String[] pages = {GameWdActivity.fromPage_ZhaoHuan_PT, GameWdActivity.fromPage_ZhaoHuan_HH};
        for (String page : pages) {
            Intent i = new Intent(app, GameWdActivity.class).putExtra(GameWdActivity.fromPage, page);
            GameWdActivity wd = Robolectric.buildActivity(GameWdActivity.class, i).setup().get();
            AppHost.waitFor(wd::isFinishing);
            // rewarded and fill are static flags on ATRewardVideoAd. Each is set back to true
            // right after its run, so the next page and later tests start from the rewarded,
            // filled case.
            ATRewardVideoAd.rewarded = false;
            wd = Robolectric.buildActivity(GameWdActivity.class, i).setup().get();
            AppHost.waitFor(wd::isFinishing);
            ATRewardVideoAd.rewarded = true;
            ATRewardVideoAd.fill = false;
            wd = Robolectric.buildActivity(GameWdActivity.class, i).setup().get();
            AppHost.waitFor(wd::isFinishing);
            ATRewardVideoAd.fill = true;
        }
        assertEquals(1, pref("shx_prefs_key_putong_times"));
        assertEquals(1, pref("shx_prefs_key_haohua_times"));
    }

    @Test
    public void tasksTapToGoldVideoSummonShopAndSignIn() throws Exception {
        GameActivity a = game(2).get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Six tasks are listed, and the first one's title shows progress 0 of 10.
        clock(500);
        assertEquals(6, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("观看创意视频(0/10)", title.getText().toString());

        // Task 0 plays a video that sets the gold car pref to 1. It also opens the card dialog in
        // the tasks fragment's child manager, which together make jin 2.
        tap(list, 0);
        video();
        assertEquals(1, pref("shx_prefs_gold_car"));
        assertEquals(2, pref("shx_prefs_key_jin")); // one from the video, one from the gold card dialog
        Fragment tasks = a.getSupportFragmentManager().findFragmentByTag("activity");
        assertNotNull(tasks.getChildFragmentManager().findFragmentByTag("getvDialog"));

        // Task 1 leads to GameActivity page 1 and task 5 to page 0.
        tap(list, 1);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("currentPage", -1));
        tap(list, 5);
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("currentPage", -1));
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        // While today is unsigned, task 3 opens a new sign-in popup.
        tap(list, 3);
        PopupWindow signPopup = shadowOf(app).getLatestPopupWindow();
        assertNotSame(before, signPopup);
        assertTrue(signPopup.isShowing());

        SharedPrefs_code_zhaohuan.putValue(app, "shareprefs_today_sign_status", true);
        // With the flag true, task 3 opens no popup, so the latest one is still the same instance.
        tap(list, 3);
        assertSame(signPopup, shadowOf(app).getLatestPopupWindow());

        // the list's view built again while its fragment stays
        a.getSupportFragmentManager().beginTransaction().detach(tasks).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(tasks).commitNow();
        // The rebuilt view fills its list again with all six tasks.
        clock(500);
        assertEquals(6, ((RecyclerView) tasks.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private void tap(RecyclerView list, int position) {
        // Scrolls first because only bound rows have a view holder. 100 ms of clock lays the row
        // out, and draining the looper after the click makes its effects visible at once.
        list.scrollToPosition(position);
        clock(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.go_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInSignsTodayThenDoublesThenSaysDoneAndTheNextDayGivesItsOwnReward() throws Exception {
        // day 1: one normal summon a claim; day 2: five random cards, two of them copper
        String[] reward = {"shx_prefs_key_putong_times", "shx_prefs_key_tong"};
        // each holds what one claim gives on that day, so the doubled claim must make the pref 2 *
        // each. selected is the drawable that day's cell shows once signed.
        int[] each = {1, 2};
        int[] selected = {R.mipmap.first_day_select, R.mipmap.second_day_select};
        for (int day = 0; day < 2; day++) {
            PopupWindow before = shadowOf(app).getLatestPopupWindow();
            ActivityController<GameActivity> c = game(0);
            GameActivity a = c.get();
            // Waits for a popup created after this round's activity, not the one left from the
            // previous day.
            AppHost.waitFor(() -> shadowOf(app).getLatestPopupWindow() != before);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            RecyclerView days = popup.getContentView().findViewById(R.id.recyclerView);
            AppHost.waitFor(() -> days.getAdapter() != null);
            clock(200);
            // Seven day cells, with the button in its unsigned state.
            assertEquals(7, days.getAdapter().getItemCount());
            TextView button = popup.getContentView().findViewById(R.id.sign);
            assertEquals("签到", button.getText().toString());

            button.performClick();
            // Signing closes the popup before the video; the reward is checked after it, then the
            // wait covers the signed flag being written.
            assertFalse(popup.isShowing());
            video();
            assertEquals(each[day], pref(reward[day]));
            AppHost.waitFor(() -> SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_today_sign_status", false));

            // Reopened from the profile's iv32, the cell at position day shows its selected image
            // and the button offers the double claim.
            a.findViewById(R.id.tab_04).performClick();
            a.findViewById(R.id.iv32).performClick();
            popup = shadowOf(app).getLatestPopupWindow();
            RecyclerView signed = popup.getContentView().findViewById(R.id.recyclerView);
            AppHost.waitFor(() -> signed.getAdapter() != null);
            clock(200);
            ImageView today = signed.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.sign_img_bg);
            assertEquals(selected[day], shadowOf(today.getDrawable()).getCreatedFromResId());
            button = popup.getContentView().findViewById(R.id.sign);
            assertEquals("翻倍签到", button.getText().toString());
            button.performClick();
            video();
            assertTrue(SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_today_double_sign_status", false));
            assertEquals(2 * each[day], pref(reward[day]));

            // A third open shows the signed text; tapping it only shows a toast and starts no
            // activity.
            a.findViewById(R.id.iv32).performClick();
            button = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sign);
            assertEquals("已签到", button.getText().toString());
            button.performClick();
            assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cancel).performClick();
            // The activity is torn down before the day moves, so the next round's game(0) loads
            // everything again.
            c.pause().stop().destroy();
            dayPasses();
        }
    }

    /** A day passes for the server stand-in: the user's last sign-in moves back one day. */
    private static void dayPasses() {
        Object server = ReflectionHelpers.getStaticField(AppHost.class, "server");
        // Reaches the gameUsers map of AppHost's static server by reflection and moves user 1's
        // lastSign LocalDate back one day, so the next round signs as a new day.
        Object user = ReflectionHelpers.<Map<String, Object>>getField(server, "gameUsers").get("1");
        ReflectionHelpers.setField(user, "lastSign", ReflectionHelpers.<LocalDate>getField(user, "lastSign").minusDays(1));
    }

    @Test
    public void profileShowsLuckNameAndCardsAndOpensItsEntries() throws Exception {
        // Luck is 10, jin 2 and xuancai 3; the tv21_num label must read 5, the 2 + 3 stored here.
        SharedPrefs_code_zhaohuan.putValue(app, "shx_prefs_key_luck_num", 10);
        SharedPrefs_code_zhaohuan.putValue(app, "shx_prefs_key_jin", 2);
        SharedPrefs_code_zhaohuan.putValue(app, "shx_prefs_key_xuancai", 3);
        GameActivity a = game(0).get();
        a.findViewById(R.id.tab_04).performClick();
        assertEquals("幸运值 10", ((TextView) a.findViewById(R.id.luck_num)).getText().toString());
        assertEquals("player1", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        assertEquals("5", ((TextView) a.findViewById(R.id.tv21_num)).getText().toString());

        // iv33 only shows a toast, while iv32 opens a new sign-in popup instance.
        a.findViewById(R.id.iv33).performClick();
        assertEquals("功能开发中...", ShadowToast.getTextOfLatestToast());
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        a.findViewById(R.id.iv32).performClick();
        assertNotSame(before, shadowOf(app).getLatestPopupWindow());

        // Entries and pages are paired by index; each entry starts its own activity, which must
        // finish from its back button.
        int[] entries = {R.id.iv31, R.id.iv34, R.id.iv36, R.id.rl_kb};
        Class<?>[] pages = {XiangQingActivity.class, KeFuActivity.class, AboutActivity.class, WoDeKaBaoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            android.app.Activity page = AppHost.next(pages[i].asSubclass(android.app.Activity.class));
            page.findViewById(R.id.back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void cardBagShowsEachTierCountUnderItsTileAndMarksTheTappedTier() throws Exception {
        String[] keys = {"shx_prefs_key_xuancai", "shx_prefs_key_jin", "shx_prefs_key_zi", "shx_prefs_key_yin", "shx_prefs_key_tong"};
        int[] large = {R.mipmap.xuan_cai, R.mipmap.jinse1, R.mipmap.zise2, R.mipmap.yingse3, R.mipmap.tongse4};
        int[] tiles = {R.id.iv0, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
        for (int i = 0; i < keys.length; i++) {
            // Tier i gets count i + 1, xuancai 1 through tong 5, so each cell's number can be told
            // apart.
            SharedPrefs_code_zhaohuan.putValue(app, keys[i], i + 1);
        }
        // The bag is built straight from its class with no extras, reading the counts stored
        // above.
        WoDeKaBaoActivity bag = Robolectric.buildActivity(WoDeKaBaoActivity.class).setup().get();
        for (int i = 0; i < tiles.length; i++) {
            View tile = bag.findViewById(tiles[i]);
            tile.performClick();
            ImageView big = bag.findViewById(R.id.iv_large);
            assertEquals(large[i], shadowOf(big.getDrawable()).getCreatedFromResId());
            // Only the tapped tile has a background; all the others have none.
            for (int t = 0; t < tiles.length; t++) {
                assertEquals(t == i, bag.findViewById(tiles[t]).getBackground() != null);
            }
            ViewGroup cell = (ViewGroup) tile.getParent();
            // The count text is the cell's third child, at index 2, and must match the stored i +
            // 1.
            assertEquals(String.valueOf(i + 1), ((TextView) cell.getChildAt(2)).getText().toString());
        }
    }
}
