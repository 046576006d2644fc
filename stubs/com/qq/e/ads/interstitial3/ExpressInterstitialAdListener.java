// Stand-in for the Tencent GDT ad SDK: express interstitial callbacks; not the vendor's code.
package com.qq.e.ads.interstitial3;

import com.qq.e.comm.util.AdError;

public interface ExpressInterstitialAdListener {
    void onAdLoaded();

    void onShow();

    void onExpose();

    void onClick();

    void onVideoCached();

    void onVideoComplete();

    void onClose();

    void onError(AdError adError);
}
