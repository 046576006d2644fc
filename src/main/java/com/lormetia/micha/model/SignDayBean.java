/*
 * Describes one day in a sign-in list: a day label, whether today is signed, and whether signing
 * is possible. The fields are plain, not observable, so a view bound to them does not refresh when
 * a setter runs.
 */
package com.lormetia.micha.model;

public class SignDayBean{
    /**
     * The only constructor overwrites all three fields, so these starting values never survive
     * construction.
     */
    private String day = "";
    private boolean todayStatus = true;//今日是否签到
    private boolean canSignStatus = false;//是否可以签到
    public SignDayBean(String day, boolean todayStatus, boolean canSignStatus) {
        // A null argument is stored as is and replaces the empty-string default.
        this.day =day;
        this.todayStatus = todayStatus;
        this.canSignStatus = canSignStatus;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isTodayStatus() {
        return todayStatus;
    }

    public void setTodayStatus(boolean todayStatus) {
        this.todayStatus = todayStatus;
    }

    public boolean isCanSignStatus() {
        return canSignStatus;
    }

    public void setCanSignStatus(boolean canSignStatus) {
        this.canSignStatus = canSignStatus;
    }

    @Override
    public String toString() {
        return "SignDayBean{" +
                "day='" + day + '\'' +
                ", todayStatus=" + todayStatus +
                ", canSignStatus=" + canSignStatus +
                '}';
    }
}
