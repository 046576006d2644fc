// Stand-in for the AnyThink (TopOn) ad SDK: native ad close-button callback; not the vendor's code.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
