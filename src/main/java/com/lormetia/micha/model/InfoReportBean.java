/*
 * Groups the data of an information report into five parts: the user id, app version and package
 * details, device identifiers and network type, city and province, and a list of third-party apps
 * given by package and app name. The outer class uses getters and setters, while the nested static
 * classes expose public fields directly. Every reference field starts as null.
 */
package com.lormetia.micha.model;

import java.util.List;

public class InfoReportBean {

    private UserInfoBean userInfo;
    private AppInfoBean appInfo;
    private DeviceInfoBean deviceInfo;
    private LocationBean location;
    /**
     * The list is stored as passed and not copied, so changes the caller makes to it later also
     * show up here.
     */
    private List<ThirdAppsBean> thirdApps;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public List<ThirdAppsBean> getThirdApps() {
        return thirdApps;
    }

    public void setThirdApps(List<ThirdAppsBean> thirdApps) {
        this.thirdApps = thirdApps;
    }

    public static class UserInfoBean {

        public String uid;

    }

    public static class AppInfoBean {

        /**
         * An int, so it reads 0 rather than null when it is never set, unlike the string fields
         * next to it.
         */
        public int versionCode;
        public String versionName;
        public String channelName;
        public String packageName;

    }

    public static class DeviceInfoBean {

        /**
         * Each identifier is a plain string with no format checks; any of them may be null if it
         * was never filled.
         */
        public String androidId;
        public String deviceId;
        public String imei;
        public String imsi;
        public String mac;
        public String deviceBrand;
        public String deviceModel;
        public String androidVersion;
        public String net;

    }

    public static class LocationBean {

        public String city;
        public String province;
    }

    /**
     * One entry of thirdApps; both fields are null until assigned.
     */
    public static class ThirdAppsBean {

        public String packageName;
        public String appName;

    }
}
