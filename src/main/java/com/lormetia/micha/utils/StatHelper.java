/*
 * Turns each named event into a single info log line of the form "stat <event> [<labels>]
 * androidId=<id>". The id is held in static state that register sets. Every public method only
 * fixes the event name and forwards its own arguments as labels, so the order of the arguments is
 * the order the labels appear in.
 */
package com.lormetia.micha.utils;

import android.text.TextUtils;

import com.fanhua.sdk.baseutils.log.Logs;

/**
 * 事件统计：每个事件带上它的标签和注册时的 ANDROID_ID 记一条日志
 */
public class StatHelper {
    /**
     * The id stays empty until register runs, so events logged earlier show an empty id.
     */
    private static String androidId = "";

    public static void register(String id) {
        // A null id is stored as an empty string. The register event is logged after storing, so
        // it already carries the new id.
        androidId = id == null ? "" : id;
        onEvent("register");
    }

    private static void onEvent(String event, String... labels) {
        // Labels are joined with commas and no spaces. For example, onEvent("adClick", "a",
        // "feed", "9", "3") logs "stat adClick [a,feed,9,3] androidId=X". With no labels the
        // brackets are empty.
        Logs.i("stat " + event + " [" + TextUtils.join(",", labels) + "] androidId=" + androidId);
    }

    /**
     * Every ad event logs sdk, adType, codeId and adTime in that order. The two fail events add
     * the error as a fifth label.
     */
    public static void adLoadStart(String sdk, String adType, String codeId, String adTime) {
        onEvent("adLoadStart", sdk, adType, codeId, adTime);
    }

    public static void adLoadSuccess(String sdk, String adType, String codeId, String adTime) {
        onEvent("adLoadSuccess", sdk, adType, codeId, adTime);
    }

    public static void adLoadFail(String sdk, String adType, String codeId, String adTime, String error) {
        onEvent("adLoadFail", sdk, adType, codeId, adTime, error);
    }

    public static void adShowStart(String sdk, String adType, String codeId, String adTime) {
        onEvent("adShowStart", sdk, adType, codeId, adTime);
    }

    public static void adShowSuccess(String sdk, String adType, String codeId, String adTime) {
        onEvent("adShowSuccess", sdk, adType, codeId, adTime);
    }

    public static void adShowValid(String sdk, String adType, String codeId, String adTime) {
        onEvent("adShowValid", sdk, adType, codeId, adTime);
    }

    public static void adShowFail(String sdk, String adType, String codeId, String adTime, String error) {
        onEvent("adShowFail", sdk, adType, codeId, adTime, error);
    }

    public static void adClick(String sdk, String adType, String codeId, String adTime) {
        onEvent("adClick", sdk, adType, codeId, adTime);
    }

    public static void adClose(String sdk, String adType, String codeId, String adTime) {
        onEvent("adClose", sdk, adType, codeId, adTime);
    }

    public static void adDownloadStart(String sdk, String adType, String codeId, String adTime) {
        onEvent("adDownloadStart", sdk, adType, codeId, adTime);
    }

    public static void adDownloadCompleted(String sdk, String adType, String codeId, String adTime) {
        onEvent("adDownloadCompleted", sdk, adType, codeId, adTime);
    }

    /**
     * Coin events log a single label, the "from" argument.
     */
    public static void coinRewardReceived(String from) {
        onEvent("coinRewardReceived", from);
    }

    public static void coinDoublingPrompt(String from) {
        onEvent("coinDoublingPrompt", from);
    }

    public static void coinDoublingReceived(String from) {
        onEvent("coinDoublingReceived", from);
    }

    /**
     * From here on, events carry no labels and only log their name with the stored id.
     */
    public static void newUserHongBaoPrompt() {
        onEvent("newUserHongBaoPrompt");
    }

    public static void newUserHongBaoReceived() {
        onEvent("newUserHongBaoReceived");
    }

    public static void appUnlockCompleted() {
        onEvent("appUnlockCompleted");
    }

    public static void appLureUnlockCompleted() {
        onEvent("appLureUnlockCompleted");
    }

    public static void vipReceived() {
        onEvent("vipReceived");
    }

    public static void videoUnlockCompleted() {
        onEvent("videoUnlockCompleted");
    }

    public static void ClickStartApp() {
        onEvent("ClickStartApp");
    }

    public static void ClickStartAppEnd() {
        onEvent("ClickStartAppEnd");
    }

    public static void GameActivityShow() {
        onEvent("GameActivityShow");
    }

    public static void GameRewardShow() {
        onEvent("GameRewardShow");
    }

    public static void BucketNoticeClick() {
        onEvent("BucketNoticeClick");
    }

    public static void BucketLockScreenShow() {
        onEvent("BucketLockScreenShow");
    }

    public static void BucketLockScreenClick() {
        onEvent("BucketLockScreenClick");
    }

    public static void BucketChargeClickShow() {
        onEvent("BucketChargeClickShow");
    }

    public static void BucketChargeClick() {
        onEvent("BucketChargeClick");
    }
}
