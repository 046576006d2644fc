// Stand-in for the Mediamain (TuiA) ad SDK: streamer view callbacks; not the vendor's code.
package com.mediamain.android.view.interfaces;

public interface FoxListener {
    void onReceiveAd();

    void onAdExposure();

    void onAdClick();

    void onCloseClick();

    void onLoadFailed();

    void onAdActivityClose(String s);

    void onFailedToReceiveAd(int code, String msg);
}
