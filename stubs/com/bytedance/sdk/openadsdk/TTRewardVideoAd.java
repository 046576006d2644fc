// Stand-in for the Pangle (bytedance) ad SDK: a loaded reward video, never handed out here; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void showRewardVideoAd(Activity activity);
}
