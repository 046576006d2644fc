// Stand-in for the AnyThink (TopOn) ad SDK: reward video that always fills and plays at once; not the vendor's code.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    /** Tests only: false makes load() answer onRewardedVideoAdFailed. */
    public static boolean fill = true;
    /** Tests only: false makes the viewer close before the reward (no onReward, no play end). */
    public static boolean rewarded = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean filled = fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = filled;
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailed(new AdError("no fill"));
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Plays nothing: callbacks are posted in the order start, reward, end, close (or start, close
     * when rewarded is false), whereas the AnyThink SDK opens a full-screen video and reports them
     * as the user watches.
     */
    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(placementId);
        final boolean reward = rewarded;
        post(0, info);
        if (reward) {
            post(1, info);
            post(2, info);
        }
        post(3, info);
    }

    private void post(final int step, final ATAdInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (step == 0) {
                    listener.onRewardedVideoAdPlayStart(info);
                } else if (step == 1) {
                    listener.onReward(info);
                } else if (step == 2) {
                    listener.onRewardedVideoAdPlayEnd(info);
                } else {
                    listener.onRewardedVideoAdClosed(info);
                }
            }
        });
    }
}
