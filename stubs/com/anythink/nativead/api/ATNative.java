// Stand-in for the AnyThink (TopOn) ad SDK: native ad loader that always fills; not the vendor's code.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ATNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    /**
     * Always succeeds here, whereas the AnyThink loader requests over the network and may call
     * onNativeAdLoadFail.
     */
    public void makeAdRequest() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = new NativeAd(placementId);
                if (listener != null) {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
