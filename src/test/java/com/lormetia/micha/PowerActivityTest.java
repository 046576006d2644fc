/*
 * Drives PowerActivity, the charging screen, through broadcasts. open fakes the battery through
 * BatteryManager's shadow, binds the app's service and sends a plug-in broadcast, after which the
 * screen must have been started. Each test then sends battery level changes and reads back the
 * remaining-time text, the drawn percentage, the band images, or the results of touches and
 * clicks.
 */
package com.lormetia.micha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.micha.game.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerActivityTest {
    private ShxApp app;
    private PowerActivity screen;

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void chargerOpensTheChargingScreenThatFollowsTheBatteryUntilUnplugged() throws Exception {
        open(3_000_000, 75);
        // Counter 3,000,000 at 75% gives a full charge of 4,000,000. The missing 25% is 1,000,000,
        // which at 1,000,000 an hour takes 60 minutes; at level 90 the missing 10% gives 24
        // minutes.
        assertEquals("剩余充电时间60分钟", text(R.id.power_time));
        assertTrue(text(R.id.lunar_time).matches("  农历\\S+月\\S+"));
        assertEquals("75%", percent());
        send(level(90));
        assertEquals("剩余充电时间24分钟", text(R.id.power_time));
        assertEquals("90%", percent());
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void levelBandsPickTheLineImagesWithEachEdgeInTheLowerBand() throws Exception {
        open(4_000_000, 100);
        String low = "anim_power_change* shape_power_three_point_un icon_lxcd icon_jlby";
        String mid = "shape_power_three_point anim_power_change* icon_lxcd_ icon_jlby";
        String high = "shape_power_three_point shape_power_three_point icon_lxcd_ icon_jlby_";
        // Level 100 is in the top band; 50 lands in the lowest and 80 still in the middle, so each
        // band's upper edge belongs to that band.
        assertEquals(high, band());
        send(level(50));
        assertEquals(low, band());
        send(level(51));
        assertEquals(mid, band());
        send(level(80));
        assertEquals(mid, band());
        // Held from the middle band to check that leaving the band stops the running animation.
        Drawable anim = ((ImageView) screen.findViewById(R.id.change_line_2)).getDrawable();
        send(level(81));
        assertEquals(high, band());
        assertFalse(((AnimationDrawable) anim).isRunning());
    }

    @Test
    public void remainingTimeIsHoursAboveOneMinutesUpToOneAndFullAtTheTop() throws Exception {
        open(2_000_000, 50);
        // With a full charge of 4,000,000, level 50 leaves 2 hours and level 30 leaves 2.8.
        // Exactly one hour, at level 75, already shows as 60 minutes, and level 99 leaves 2.4
        // minutes, shown as 2.
        assertTrue(text(R.id.power_time).matches("剩余充电时间2(\\.0+)?小时"));
        send(level(30));
        assertEquals("剩余充电时间2.8小时", text(R.id.power_time));
        send(level(75));
        assertEquals("剩余充电时间60分钟", text(R.id.power_time));
        send(level(99));
        assertEquals("剩余充电时间2分钟", text(R.id.power_time));
        send(level(100));
        assertEquals("已充满", text(R.id.power_time));
    }

    @Test
    public void aLongSwipeOrGetRewardClosesTheChargingScreen() throws Exception {
        open(2_000_000, 50);
        View pager = screen.findViewById(R.id.page_layout);
        // Measured and laid out at 900 by 1600 pixels, so the swipe distances have a fixed scale.
        pager.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 900, 1600);
        // A 250-pixel swipe leaves the screen open; only the 400-pixel swipe closes it.
        for (float dx : new float[]{250, 400}) {
            assertFalse(screen.isFinishing());
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 400, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + dx, 400, 0));
        }
        assertTrue(screen.isFinishing());

        // Plugging in again must start a new PowerActivity, since the first one has finished.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        screen = AppHost.next(PowerActivity.class);
        screen.findViewById(R.id.get_reward).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Full charge in counter / capacity% over 1 A; opened by the service on plugging in. */
    private void open(int counter, int capacity) throws Exception {
        app = AppHost.start();
        BatteryManager bm = app.getSystemService(BatteryManager.class);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, counter);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, capacity);
        // A negative current of 1,000,000; together with the counter and capacity it fixes every
        // remaining time the tests expect.
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1_000_000);
        app.bindServiceIn();
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        screen = AppHost.next(PowerActivity.class);
    }

    private void send(Intent intent) {
        // Idling first runs anything still queued; idling afterwards delivers the broadcast to the
        // registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent level(int level) {
        // Scale 100 makes the level a direct percentage, and the plugged extra reports an AC
        // charger.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String band() {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.change_line_1, R.id.change_line_2, R.id.id_lxcd_img, R.id.id_jlby_img}) {
            Drawable d = ((ImageView) screen.findViewById(id)).getDrawable();
            // Each image is named by the resource it was made from, with * after a running
            // animation, so a whole band reads as one line.
            b.append(screen.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId()));
            b.append(d instanceof AnimationDrawable && ((AnimationDrawable) d).isRunning() ? "* " : " ");
        }
        return b.toString().trim();
    }

    /** The first text drawn: PagerLayout's own, before its children. */
    private String percent() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.page_layout).draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }
}
