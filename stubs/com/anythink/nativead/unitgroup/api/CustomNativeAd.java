// Stand-in for the AnyThink (TopOn) ad SDK: the content of a native ad; not the vendor's code.
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    public String getTitle() {
        return "Native ad";
    }

    public String getDescriptionText() {
        return "A plain stand-in ad.";
    }
}
