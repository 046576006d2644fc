// Stand-in for the Mediamain (TuiA) ad SDK: interactive ad callbacks; not the vendor's code.
package com.mediamain.android.nativead;

public interface AdCallBack {
    void onFailedToReceiveAd(int code, String msg);

    void onReceiveAd();

    void onRewardShow();

    void onRewardClose();

    void onPrizeShow();

    void onPrizeClose();

    void onActivityClose();

    void onActivityShow();
}
