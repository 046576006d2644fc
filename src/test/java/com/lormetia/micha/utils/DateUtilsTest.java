/*
 * Checks that second counts format as MM:SS below an hour and as HH:MM:SS from 3600 up, both
 * through DateUtils.progress2Time and through Utils.timeConversion.
 */
package com.lormetia.micha.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void secondsShowAsMinutesThenHours() {
        assertEquals("00:00", DateUtils.progress2Time(0));
        assertEquals("00:59", DateUtils.progress2Time(59));
        assertEquals("02:05", DateUtils.progress2Time(125));
        assertEquals("59:59", DateUtils.progress2Time(3599));
        assertEquals("01:00:00", DateUtils.progress2Time(3600));
        // 3725 s is 1 h, 2 min and 5 s, so each field is zero-padded to two digits.
        assertEquals("01:02:05", DateUtils.progress2Time(3725));
        assertEquals("10:10:10", DateUtils.progress2Time(36610));
        // the countdown on the video page formats through timeConversion
        assertEquals("01:02:05", Utils.timeConversion(3725));
    }
}
