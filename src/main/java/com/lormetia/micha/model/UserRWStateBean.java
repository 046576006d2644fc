/*
 * Holds a user's reward task state: five claim flags, two counters, and a nested NewLookStateBean
 * that reports this hour's video-reward count against a maximum, plus the next receive time. The
 * outer fields have getters and setters, except new_look_state, which has only a getter; the
 * nested beans have getters only and no constructors that take values.
 */
package com.lormetia.micha.model;

import com.lormetia.zbp.lib.SHXM;

public class UserRWStateBean extends SHXM {
    private boolean new_user;//新手福利是否领取
    private boolean open_box;//盲盒是否领取
    private boolean lucky_draw;//高额红包是否领取
    private boolean sign;//七日签到是否领取
    private boolean new_look;//新人看视频是否领取
    /**
     * Both counters are ints and default to 0 when never set.
     */
    private int new_look_num;
    private int new_open_box_num;
    /**
     * There is no setter, so this stays null until it is filled some other way, and callers must
     * check it for null before chaining getTohour.
     */
    private NewLookStateBean new_look_state;//本小时看视频奖励的次数和下次可领时间

    public int getNew_look_num() {
        return new_look_num;
    }

    public void setNew_look_num(int new_look_num) {
        this.new_look_num = new_look_num;
    }

    public int getNew_open_box_num() {
        return new_open_box_num;
    }

    public void setNew_open_box_num(int new_open_box_num) {
        this.new_open_box_num = new_open_box_num;
    }

    public NewLookStateBean getNew_look_state() {
        return new_look_state;
    }

    public boolean isNew_look() {
        return new_look;
    }

    public void setNew_look(boolean new_look) {
        this.new_look = new_look;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    /**
     * The accessor names isBox and setBox differ from the field name open_box, which the toString
     * label uses.
     */
    public boolean isBox() {
        return open_box;
    }

    public void setBox(boolean open_box) {
        this.open_box = open_box;
    }

    public boolean isLucky_draw() {
        return lucky_draw;
    }

    public void setLucky_draw(boolean lucky_draw) {
        this.lucky_draw = lucky_draw;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Only the four flags are printed; new_look, both counters and new_look_state are left
        // out.
        return "UserRWStateBean{" +
                "new_user=" + new_user +
                ", open_box=" + open_box +
                ", lucky_draw=" + lucky_draw +
                ", sign=" + sign +
                '}';
    }

    /**
     * Both parts are null until filled; with no setters, callers cannot build this by hand.
     */
    public static class NewLookStateBean {
        private TohourBean tohour;
        private NextReceiveTimeBean next_receive_time;

        public TohourBean getTohour() {
            return tohour;
        }

        public NextReceiveTimeBean getNext_receive_time() {
            return next_receive_time;
        }
    }

    /**
     * count and max are ints that default to 0, so an empty bean reads as 0 of 0.
     */
    public static class TohourBean {
        private int count;
        private int max;

        public int getCount() {
            return count;
        }

        public int getMax() {
            return max;
        }
    }

    public static class NextReceiveTimeBean {
        /**
         * Holds the next receive time as the int sec, which reads 0 when unset.
         */
        private int sec;

        public int getSec() {
            return sec;
        }
    }
}
