/*
 * Immutable event holding a style flag and a type, set once in the constructor and read through
 * getters.
 */
package com.lormetia.micha.eventmodel;

/**
 * 翻倍视频看完后通知金币弹窗改变样式
 */
public class ChangeDialogStyle {
    private boolean changeStyle;
    private int type;

    public ChangeDialogStyle(boolean changeStyle, int type) {
        this.changeStyle = changeStyle;
        this.type = type;
    }

    public boolean isChangeStyle() {
        return changeStyle;
    }

    public int getType() {
        return type;
    }
}
