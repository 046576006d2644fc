// Stand-in for the Tencent GDT ad SDK: express reward video that answers "no ad"; not the vendor's code.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class ExpressRewardVideoAD {
    private final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts onError(0, "no ad") to the main looper; the SDK requests a reward video
     * instead.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(0, "no ad"));
            }
        });
    }

    public void showAD(Activity activity) {
    }
}
