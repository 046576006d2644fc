// Stand-in for the DFTui ad SDK: reward ad callbacks; not the vendor's code.
package com.dftui.dfsdk.callback;

import com.dftui.dfsdk.ad.DFTui_RewardAD;
import com.dftui.dfsdk.factory.AdError;

public abstract class RewardADListener {
    protected abstract void onNoAD(AdError adError);

    protected abstract void onADLoaded(DFTui_RewardAD ad);

    protected abstract void onADExposure();

    protected abstract void onADClicked();

    protected abstract void onADDismissed(DFTui_RewardAD ad);

    protected abstract void onADPresent();

    /** Lets the ad, in another package, report that nothing was found. */
    public final void deliverNoAD(AdError adError) {
        onNoAD(adError);
    }
}
