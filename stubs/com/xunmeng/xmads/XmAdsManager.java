// Stand-in for the Xunmeng (XmAds) content SDK: hands the content page to the callback; not the vendor's code.
package com.xunmeng.xmads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xunmeng.xmads.adbean.XMAdHolder;
import com.xunmeng.xmads.callback.AdModel;

public class XmAdsManager {
    private static final XmAdsManager INSTANCE = new XmAdsManager();
    private AdModel.AdCallback callback;

    public static XmAdsManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(AdModel.AdCallback callback) {
        this.callback = callback;
    }

    public void showContentView(String posId, final String mode, Activity activity, String ext) {
        final AdModel.AdCallback target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.callResult(0, "contentfragment", new XMAdHolder(mode, new XmContentFragment()));
                }
            }
        });
    }
}
