/*
 * Immutable event with a code and a message; neither has a getter.
 */
package com.lormetia.micha.eventmodel;

/**
 * code 11 解锁、12 会员、13 单视频解锁
 */
public class FL2VEventModel {
    private int code;
    private String msg;

    public FL2VEventModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
