/*
 * Named getters for four fixed meta-data keys, each delegating to ManifestValueUtil.getMetaData
 * and so returning an empty string when a key is missing.
 */
package com.lormetia.micha.utils;

import android.content.Context;

/**
 * 读取 AndroidManifest 里的优量汇广告位
 */
public class ManifestValueUtil_ylh {

    public static String getYLHVideoId(Context context) {
        return ManifestValueUtil.getMetaData(context, "YLH_VIDEO_ID");
    }

    public static String getYLHFeedId(Context context) {
        return ManifestValueUtil.getMetaData(context, "YLH_FEED_ID");
    }

    public static String getYLHScreenId(Context context) {
        return ManifestValueUtil.getMetaData(context, "YLH_SCREEN_ID");
    }

    public static String getYLHBannerId(Context context) {
        return ManifestValueUtil.getMetaData(context, "YLH_BANNER_ID");
    }
}
