/*
 * Immutable event; SHXMActivity posts it through EventBus with code 1 and nextCode 0 whenever a
 * page other than the video page is shown.
 */
package com.lormetia.micha.eventmodel;

/**
 * code 1 推荐页、2 视频页；nextCode 2 表示需要刷新任务状态
 */
public class MainEventModel {
    private int code;
    private int nextCode;
    private String msg;

    public MainEventModel(int code, int nextCode, String msg) {
        this.code = code;
        this.nextCode = nextCode;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public int getNextCode() {
        return nextCode;
    }
}
