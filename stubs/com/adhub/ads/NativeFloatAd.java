// Stand-in for the AdHub ad SDK: floating ad that answers "no ad"; not the vendor's code.
package com.adhub.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeFloatAd {
    public NativeFloatAd(Context context, String adId, final NativeFloatAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(0);
            }
        });
    }

    public void destroy() {
    }
}
