// Stand-in for the Pangle (bytedance) ad SDK: a full-screen video, only held in unused fields; not the vendor's code.
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
}
