/*
 * Mutable holder for one sign-in reward's picture URL and name, with plain getters and setters.
 */
package com.lormetia.micha.game.bean;

/**
 * 签到奖励：图片和名称。
 */
public class SignBean {

    private String picUrl;
    private String name;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
