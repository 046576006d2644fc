// Stand-in for the Pangle (bytedance) ad SDK: an express native ad, never handed out here; not the vendor's code.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}
