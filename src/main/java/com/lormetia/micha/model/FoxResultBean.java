/*
 * Carries a single activity URL string, which stays null until setActivityUrl is called.
 */
package com.lormetia.micha.model;

public class FoxResultBean {

    private String activityUrl;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
