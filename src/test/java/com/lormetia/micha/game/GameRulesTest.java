/*
 * Checks game rules against the counters stored through SharedPrefs_code_zhaohuan. It covers what
 * GetVDialog credits for each card or sign day, how CallFragment.lottery picks by weight, how the
 * sign day follows from the seven day flags, and which rows the task list drops. Each test runs in
 * a fresh app from AppHost. counts() snapshots the eight counters in KEYS, so a gain is the
 * difference of two snapshots.
 */
package com.lormetia.micha.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lormetia.micha.AppHost;
import com.lormetia.micha.R;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.game.bean.SignStatusBean;
import com.lormetia.micha.game.dialog.SignPopwindow;
import com.lormetia.micha.game.fragment.CallFragment;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * Order matches the gain columns of the card table; an unset key reads as 0.
     */
    private static final String[] KEYS = {"shx_prefs_key_putong_times", "shx_prefs_key_haohua_times", "shx_prefs_key_tong",
            "shx_prefs_key_yin", "shx_prefs_key_zi", "shx_prefs_key_jin", "shx_prefs_key_xuancai", "shx_prefs_key_luck_num"};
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
     * Opens GameActivity on the given page through the currentPage extra; setup takes it through
     * create, start and resume.
     */
    private ActivityController<GameActivity> game(int page) {
        Intent intent = new Intent(app, GameActivity.class).putExtra("currentPage", page);
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    private int[] counts() {
        int[] c = new int[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            c[i] = SharedPrefs_code_zhaohuan.getValue(app, KEYS[i], 0);
        }
        return c;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cardDialogCreditsEachCardTypeAndSignDayShowsItsAdAndClosesOnSuccess() {
        ActivityController<GameActivity> controller = game(3);
        GameActivity a = controller.get();
        // {KEY_Card, KEY_Sign, then the gain of: putong, haohua, tong, yin, zi, jin, xuancai, luck}
        int[][] cases = {
                {1, 0, 0, 0, 1, 0, 0, 0, 0, 0}, {2, 0, 0, 0, 0, 1, 0, 0, 0, 0}, {3, 0, 0, 0, 0, 0, 1, 0, 0, 0},
                {4, 0, 0, 0, 0, 0, 0, 1, 0, 0}, {5, 0, 0, 0, 0, 0, 0, 0, 1, 0}, {6, 0, 0, 1, 0, 0, 0, 0, 0, 0},
                {7, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                {0, 1, 1, 0, 0, 0, 0, 0, 0, 0}, {0, 2, 0, 0, 2, 2, 1, 0, 0, 0}, {0, 3, 0, 3, 0, 0, 0, 0, 0, 0},
                {0, 4, 0, 0, 0, 0, 0, 0, 0, 10}, {0, 5, 0, 0, 5, 5, 0, 0, 0, 0}, {0, 6, 0, 5, 0, 0, 0, 0, 0, 0},
                {0, 7, 0, 0, 0, 0, 0, 0, 10, 0}};
        // Worked reading of a row: sign day 2 gains 2 tong, 2 yin and 1 zi, while card 7, or card
        // 0 with sign 0, credits nothing.
        for (int[] c : cases) {
            int[] before = counts();
            GetVDialog dialog = new GetVDialog();
            Bundle args = new Bundle();
            args.putInt(GetVDialog.KEY_Card, c[0]);
            args.putInt(GetVDialog.KEY_Sign, c[1]);
            dialog.setArguments(args);
            // The success listener dismisses, so isAdded turning false proves the success button
            // reached it.
            dialog.setSuccessListen(dialog::dismiss);
            dialog.showAllowingStateLoss(a.getSupportFragmentManager().beginTransaction(), "getvDialog");
            // The idle runs the show transaction; crediting has happened by the time the second
            // snapshot is taken.
            shadowOf(Looper.getMainLooper()).idle();
            int[] gain = counts();
            for (int i = 0; i < gain.length; i++) {
                gain[i] -= before[i];
            }
            // The message names the case, so a failing row shows its card and sign values.
            assertArrayEquals("card " + c[0] + " sign " + c[1], Arrays.copyOfRange(c, 2, c.length), gain);
            ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.getView().findViewById(R.id.ad_container)).getChildAt(0);
            // the whole 360 dp ad shows on the 360 dp screen: its "查看详情" and its close (×)
            for (View part : new View[]{ad.findViewById(R.id.native_click), ad.getChildAt(ad.getChildCount() - 1)}) {
                Rect shown = new Rect();
                // A true result with a width equal to the view's own width means no part of it is
                // clipped horizontally.
                assertTrue(part.getGlobalVisibleRect(shown) && shown.width() == part.getWidth());
            }
            dialog.getView().findViewById(R.id.success).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isAdded());
        }

        // a rotation brings the dialog back: the silver card is not credited again, and success closes it
        GetVDialog dialog = new GetVDialog();
        Bundle args = new Bundle();
        args.putInt(GetVDialog.KEY_Card, 2);
        dialog.setArguments(args);
        dialog.setSuccessListen(dialog::dismiss);
        dialog.showAllowingStateLoss(a.getSupportFragmentManager().beginTransaction(), "getvDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The yin count after the first credit. recreate rebuilds the activity, and the dialog
        // comes back from the manager under its tag; the count must not move.
        int yin = SharedPrefs_code_zhaohuan.getValue(app, "shx_prefs_key_yin", 0);
        controller.recreate();
        GetVDialog back = (GetVDialog) controller.get().getSupportFragmentManager().findFragmentByTag("getvDialog");
        assertEquals(yin, SharedPrefs_code_zhaohuan.getValue(app, "shx_prefs_key_yin", 0));
        back.getView().findViewById(R.id.success).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(back.isAdded());
    }

    @Test
    public void lotteryFollowsTheWeightsAndNeverPicksAZeroWeight() {
        // A null or empty table gives -1 instead of an index.
        assertEquals(-1, CallFragment.lottery(null));
        assertEquals(-1, CallFragment.lottery(Arrays.asList()));
        // the luxury table, whose last entry weighs 0
        List<Double> luxury = Arrays.asList(0.02, 0.03, 0.05, 0.10, 0.80, 0.0);
        // 20000 draws keep the sampled shares within the given tolerances, for example 0.80 ± 0.02
        // for index 4; index 5 must never be hit.
        int[] hits = new int[6];
        int n = 20000;
        for (int i = 0; i < n; i++) {
            hits[CallFragment.lottery(luxury)]++;
        }
        assertEquals(0, hits[5]);
        assertEquals(0.80, hits[4] / (double) n, 0.02);
        assertEquals(0.10, hits[3] / (double) n, 0.015);
        assertEquals(0.02, hits[0] / (double) n, 0.01);
        // weights need not sum to 1, and a zero first weight is skipped too
        for (int i = 0; i < 1000; i++) {
            // The weights 0, 3, 0 sum to 3, and index 1 holds the only positive share, so every
            // draw must pick it.
            assertEquals(1, CallFragment.lottery(Arrays.asList(0.0, 3.0, 0.0)));
        }
    }

    @Test
    public void signDayIsTheLastSignedOfTheSevenFlags() throws Exception {
        GameActivity a = game(0).get();
        // Both private getDays methods are reached by reflection and must give the same day for
        // the same flags.
        Method game = GameActivity.class.getDeclaredMethod("getDays", SignStatusBean.class);
        Method popup = SignPopwindow.class.getDeclaredMethod("getDays", SignStatusBean.class);
        game.setAccessible(true);
        popup.setAccessible(true);
        SignPopwindow window = new SignPopwindow(app);
        String[] flags = {"{day1:true}", "{day1:true,day2:true,day3:true}",
                "{day1:true,day2:true,day3:true,day4:true,day5:true,day6:true}",
                "{day1:true,day2:true,day3:true,day4:true,day5:true,day6:true,day7:true}", "{}"};
        // The last case has no flags: the stored day is set to 7 beforehand, and 7 must be what
        // remains.
        int[] days = {1, 3, 6, 7, 7};
        for (int i = 0; i < flags.length; i++) {
            SignStatusBean bean = new Gson().fromJson(flags[i], SignStatusBean.class);
            SharedPrefs_code_zhaohuan.putValue(app, "shareprefs_sign_day", i == 4 ? 7 : 0);
            game.invoke(a, bean);
            assertEquals(flags[i], days[i], SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_sign_day", 0));
            SharedPrefs_code_zhaohuan.putValue(app, "shareprefs_sign_day", i == 4 ? 7 : 0);
            popup.invoke(window, bean);
            assertEquals(flags[i], days[i], SharedPrefs_code_zhaohuan.getValue(app, "shareprefs_sign_day", 0));
        }
    }

    @Test
    public void taskListDropsTheVideoTaskAtTenViewsAndTheSignTaskAtDayThree() {
        // Nine views and sign day 2 give the rows the counts 9/10 and 2/3.
        SharedPrefs_code_zhaohuan.putValue(app, "shx_prefs_gold_car", 9);
        SharedPrefs_code_zhaohuan.putValue(app, "shareprefs_sign_day", 2);
        ActivityController<GameActivity> c = game(2);
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        String[] six = {"观看创意视频(9/10)", "每天召唤10次", "邀请好友", "连续签到3天(2/3)", "绑定手机", "首次合成物品"};
        assertArrayEquals(six, rows(list));

        SharedPrefs_code_zhaohuan.putValue(app, "shx_prefs_gold_car", 10);
        SharedPrefs_code_zhaohuan.putValue(app, "shareprefs_sign_day", 3);
        // pause and resume rebuild the list at 10 views and day 3, which drops both rows.
        c.pause().resume();
        assertArrayEquals(new String[]{"每天召唤10次", "邀请好友", "绑定手机", "首次合成物品"}, rows(list));
    }

    /**
     * Scrolls to each position and idles 50 ms so the row is bound, then reads its title text.
     */
    private String[] rows(RecyclerView list) {
        String[] texts = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < texts.length; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts[i] = ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
        }
        return texts;
    }
}
