/*
 * Plain data holder with getters and setters for one task row: a type, three text fields and a
 * picture URL.
 */
package com.lormetia.micha.game.bean;

/**
 * 活动任务列表的一行。
 */
public class ActivityBean {

    /**
     * Until set, type is 0 and the strings are null, Java's field defaults.
     */
    private int type;
    private String title;
    private String taskDesc;
    private String rewardDesc;
    private String picUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
