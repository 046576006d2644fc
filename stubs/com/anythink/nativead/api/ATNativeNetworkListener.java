// Stand-in for the AnyThink (TopOn) ad SDK: native ad load callbacks; not the vendor's code.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
