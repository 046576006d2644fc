/*
 * Drives the ScreenBar inside a real ScreenActivity with touch events. The knob centre in
 * nowPointCenter[0] must follow the finger but stay between its start and end. It must spring back
 * when lifted short of the end, and it finishes the activity only when lifted exactly at the end.
 */
package com.lormetia.micha.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.lormetia.micha.R;
import com.lormetia.micha.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenBarTest {

    @Test
    public void unlocksOnlyWhenLiftedExactlyAtTheRightEndElseSnapsBack() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        ScreenBar bar = screen.findViewById(R.id.screenBar);
        // Measures and lays out a 1000 by 200 bar by hand, so nowPointCenter holds real positions
        // before the first touch.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 200);
        int start = bar.nowPointCenter[0];
        touch(bar, MotionEvent.ACTION_DOWN, 100);
        // Dragging far left of the start leaves the knob clamped at its start.
        touch(bar, MotionEvent.ACTION_MOVE, -500);
        assertEquals(start, bar.nowPointCenter[0]);
        // Dragging far right clamps the knob at the right end, and that centre is taken as end.
        touch(bar, MotionEvent.ACTION_MOVE, 5000);
        int end = bar.nowPointCenter[0];
        // The knob moves by the finger's offset from the down point at 100, so x = 100 + (end -
        // start) - 1 puts it one pixel short of the end.
        touch(bar, MotionEvent.ACTION_MOVE, 100 + end - start - 1);
        assertEquals(end - 1, bar.nowPointCenter[0]);
        touch(bar, MotionEvent.ACTION_UP, 100 + end - start - 1);
        assertFalse(screen.isFinishing());
        assertEquals(start, bar.nowPointCenter[0]);

        touch(bar, MotionEvent.ACTION_DOWN, 100);
        touch(bar, MotionEvent.ACTION_MOVE, 100 + end - start);
        touch(bar, MotionEvent.ACTION_UP, 100 + end - start);
        assertTrue(screen.isFinishing());
    }

    /**
     * Every event uses y = 100, half the bar's height, and zero times, so only the action and x
     * vary.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }
}
