/*
 * Holds a user's balance for the app: total and today's gold coins and a coupon quota, all as
 * strings, plus a receive flag. It extends SHXM.
 */
package com.lormetia.micha.model;

import com.lormetia.zbp.lib.SHXM;

public class BalanceBean extends SHXM {
    /**
     * The numbers are kept as strings, so a caller must parse them before doing any arithmetic;
     * every string field is null until its setter runs.
     */
    private String gold_coin;
    private String today_gold_coin;
    private String coupon_quota;
    private boolean receive;

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public String getCoupon_quota() {
        return coupon_quota;
    }

    public void setCoupon_quota(String coupon_quota) {
        this.coupon_quota = coupon_quota;
    }

    public String getToday_gold_coin() {
        return today_gold_coin;
    }

    public void setToday_gold_coin(String today_gold_coin) {
        this.today_gold_coin = today_gold_coin;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public void setGold_coin(String gold_coin) {
        this.gold_coin = gold_coin;
    }

    @Override
    public String toString() {
        // Only gold_coin is printed, so the other three fields never show up in this string.
        return "BalanceBean{" +
                "gold_coin='" + gold_coin + '\'' +
                '}';
    }
}
