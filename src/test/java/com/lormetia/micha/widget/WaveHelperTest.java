/*
 * Checks WaveHelper against a Wave that only records its setter calls. start is expected to show
 * the wave and run two animations: a wave shift that repeats every 3 s and an amplitude swell over
 * 5 s. cancel is expected to leave the shift at 1. Frames advance only when the test moves the
 * paused main-looper clock.
 */
package com.lormetia.micha.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WaveHelperTest {

    /** A caller's wave view: the animators find its setters by name. */
    public static class Wave implements IWaveView {
        public boolean showWave;
        /**
         * Starts at -1, outside any value the animators write, so a setter that never ran shows.
         */
        public float shift = -1;
        public float amplitude = -1;

        @Override
        public void setShowWave(boolean showWave) {
            this.showWave = showWave;
        }

        @Override
        public void setWaveShiftRatio(float waveShiftRatio) {
            shift = waveShiftRatio;
        }

        @Override
        public void setAmplitudeRatio(float amplitudeRatio) {
            amplitude = amplitudeRatio;
        }
    }

    /** Moves the clock frame by frame (the choreographer is paused: one frame per step). */
    private static void frames(int ms) {
        // Steps of 15 ms, about one frame each, and the total rounds up to a multiple of 15. For
        // example, 1500 gives 100 steps and 2000 gives 134 steps, which is 2010 ms.
        for (int t = 0; t < ms; t += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
    }

    @Test
    public void startShowsTheWaveShiftsItRepeatedlyAndSwellsItUntilCancel() {
        ShadowChoreographer.setPaused(true); // frames follow the clock the test moves, not their own
        Wave wave = new Wave();
        WaveHelper helper = new WaveHelper(wave);
        assertFalse(wave.showWave);
        helper.start();
        assertTrue(wave.showWave);

        frames(1500);
        assertEquals(0.5f, wave.shift, 0.05f); // linear over 3 s
        // Worked value: 0.0001 + 0.0499 * 1500 / 5000 ≈ 0.015.
        assertEquals(0.015f, wave.amplitude, 0.002f); // the amplitude swells too, 0.0001 to 0.05 over 5 s
        frames(2000);
        // The clock is now about 3510 ms in total, which is 510 ms into the second 3 s pass: 510 /
        // 3000 ≈ 0.17.
        assertEquals(0.17f, wave.shift, 0.05f); // restarted from 0 after 3 s
        // Worked value: 0.0001 + 0.0499 * 3510 / 5000 ≈ 0.035.
        assertEquals(0.035f, wave.amplitude, 0.002f);

        helper.cancel();
        // cancel is expected to jump the shift to its end value 1, and the frames after it must
        // not move it.
        assertEquals(1f, wave.shift, 0f);
        frames(1000);
        assertEquals(1f, wave.shift, 0f);
    }
}
