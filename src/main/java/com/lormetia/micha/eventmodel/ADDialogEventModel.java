/*
 * Immutable event carrying a code, a follow-up code and a message; only code has a getter.
 */
package com.lormetia.micha.eventmodel;

/**
 * code 1: 还有剩余次数，再次弹出视频弹窗；code 2: 次数已用完
 */
public class ADDialogEventModel {
    private int code;
    private int nextCode;
    private String msg;

    public ADDialogEventModel(int code, int nextCode, String msg) {
        this.code = code;
        this.nextCode = nextCode;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
