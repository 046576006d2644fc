/*
 * Read-only holder of seven flags; a day missing from the JSON stays false, Java's default for
 * boolean.
 */
package com.lormetia.micha.game.bean;

/**
 * 七天签到状态，Gson 解析 day1..day7。
 */
public class SignStatusBean {

    /**
     * Each day has its own getter with no indexed access, so callers check days one by one.
     */
    private boolean day1;
    private boolean day2;
    private boolean day3;
    private boolean day4;
    private boolean day5;
    private boolean day6;
    private boolean day7;

    public boolean isDay1() {
        return day1;
    }

    public boolean isDay2() {
        return day2;
    }

    public boolean isDay3() {
        return day3;
    }

    public boolean isDay4() {
        return day4;
    }

    public boolean isDay5() {
        return day5;
    }

    public boolean isDay6() {
        return day6;
    }

    public boolean isDay7() {
        return day7;
    }
}
