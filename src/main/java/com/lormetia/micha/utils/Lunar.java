/*
 * Wraps the nlf calendar library to turn a Gregorian Calendar into its lunar month and day,
 * formatted as Chinese text.
 */
package com.lormetia.micha.utils;

import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * 农历日期，例如 "冬月初七"
 */
public class Lunar {
    private final com.nlf.calendar.Lunar lunar;

    public Lunar(Calendar calendar) {
        lunar = Solar.fromCalendar(calendar).getLunar();
    }

    @Override
    public String toString() {
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
