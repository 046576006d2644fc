// Stand-in for the AdHub ad SDK: floating ad callbacks; not the vendor's code.
package com.adhub.ads;

public interface NativeFloatAdListener {
    void onAdFailed(int code);

    void onAdShown();

    void onAdClosed();

    void onAdClick();
}
