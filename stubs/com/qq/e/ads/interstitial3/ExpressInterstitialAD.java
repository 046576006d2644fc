// Stand-in for the Tencent GDT ad SDK: express interstitial that answers "no ad"; not the vendor's code.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

public class ExpressInterstitialAD {
    private final ExpressInterstitialAdListener listener;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption2 option) {
    }

    /**
     * Always posts onError(0, "no ad") to the main looper, where the GDT SDK would request an ad.
     */
    public void loadHalfScreenAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(0, "no ad"));
            }
        });
    }

    public void checkValidity() {
    }

    public void showHalfScreenAD(Activity activity) {
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getECPMLevel() {
        return 0;
    }
}
