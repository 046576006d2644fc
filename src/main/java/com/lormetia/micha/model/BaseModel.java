/*
 * Parent of the result classes; EasyCallback compares getCode with its success code.
 */
package com.lormetia.micha.model;

/**
 * 接口返回的外层：code 和 msg
 */
public class BaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
