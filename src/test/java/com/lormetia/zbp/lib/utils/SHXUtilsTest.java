/*
 * Checks two SHXUtils helpers. getVideoDuration turns milliseconds into mm:ss with a floor of one
 * second. genSeekProgressDrawable builds a three-layer LayerDrawable for a SeekBar whose height is
 * given in dp, here on an xxhdpi screen. The test also checks that the progress and
 * secondary-progress layers take the bar's levels.
 */
package com.lormetia.zbp.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SHXUtilsTest {

    @Test
    public void videoDurationIsMinutesAndSecondsWithAtLeastOneSecond() {
        assertEquals("00:01", SHXUtils.getVideoDuration(0));
        // 0 ms and 999 ms both show 00:01, the same as 1000 ms, so these short lengths never read
        // as 00:00.
        assertEquals("00:01", SHXUtils.getVideoDuration(999));
        assertEquals("00:01", SHXUtils.getVideoDuration(1000));
        assertEquals("01:05", SHXUtils.getVideoDuration(65_000));
        // 3,725,000 ms is 62 min 5 s, and only minutes modulo 60 and seconds are shown.
        assertEquals("02:05", SHXUtils.getVideoDuration(3_725_000)); // minutes wrap past an hour
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void seekBarDrawableHasTheThreeLayersAtTheAskedHeight() {
        Context c = RuntimeEnvironment.getApplication();
        // xxhdpi has density 3, so 1.5 dp is 4.5 px.
        assertEquals(5, SHXUtils.dp2px(c, 1.5f)); // 4.5 rounds up
        SeekBar bar = new SeekBar(c);
        // At density 3, a height of 4 dp gives the 12 px layer height checked below.
        LayerDrawable d = (LayerDrawable) SHXUtils.genSeekProgressDrawable(c, bar, 4);
        bar.setProgressDrawable(d);
        bar.setMax(100);
        bar.setProgress(30);
        bar.setSecondaryProgress(60);
        // Drawable levels run from 0 to 10000, so progress 30 of max 100 gives 3000 and secondary
        // progress 60 gives 6000, each set on the layer found by its id.
        assertEquals(3000, d.findDrawableByLayerId(android.R.id.progress).getLevel());
        assertEquals(6000, d.findDrawableByLayerId(android.R.id.secondaryProgress).getLevel());
        assertTrue(d.findDrawableByLayerId(android.R.id.progress) instanceof ClipDrawable);
        // the played part is the purple layer, drawn over the light gray buffered one
        ClipDrawable played = (ClipDrawable) d.getDrawable(2);
        assertEquals(played, d.findDrawableByLayerId(android.R.id.progress));
        assertEquals(Color.parseColor("#9f4ef1"), ((GradientDrawable) played.getDrawable()).getColor().getDefaultColor());
        // All three layers, not only the played one, are expected to be 12 px high and vertically
        // centred.
        for (int i = 0; i < 3; i++) {
            assertEquals(12, d.getLayerHeight(i));
            assertEquals(Gravity.CENTER_VERTICAL, d.getLayerGravity(i));
        }
    }
}
