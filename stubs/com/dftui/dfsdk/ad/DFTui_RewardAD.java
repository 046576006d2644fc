// Stand-in for the DFTui ad SDK: reward ad that answers "no ad"; not the vendor's code.
package com.dftui.dfsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dftui.dfsdk.callback.RewardADListener;
import com.dftui.dfsdk.factory.AdError;

public class DFTui_RewardAD {
    private final RewardADListener listener;

    private DFTui_RewardAD(RewardADListener listener) {
        this.listener = listener;
    }

    public static DFTui_RewardAD build(Activity activity, String posId, RewardADListener listener) {
        return new DFTui_RewardAD(listener);
    }

    /**
     * Always reports no ad on the main looper; the real SDK requests one.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.deliverNoAD(new AdError("no ad"));
            }
        });
    }

    public void show() {
    }
}
