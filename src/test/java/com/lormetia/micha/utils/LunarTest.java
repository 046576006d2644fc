/*
 * Checks that Lunar turns a Gregorian calendar day into its lunar month and day text, read through
 * toString.
 */
package com.lormetia.micha.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class LunarTest {

    @Test
    public void givesTheLunarMonthAndDayOfTheDate() {
        // GregorianCalendar counts months from zero, hence the Calendar month constants rather
        // than plain numbers.
        assertEquals("正月初一", new Lunar(new GregorianCalendar(2024, Calendar.FEBRUARY, 10)).toString());
        assertEquals("八月十五", new Lunar(new GregorianCalendar(2023, Calendar.SEPTEMBER, 29)).toString());
    }
}
