// Stand-in for the Mediamain (TuiA) ad SDK: interactive ad that answers a load with a fill; not the vendor's code.
package com.mediamain.android.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdCallBack callBack;

    public Ad(String appKey, String slotId, String userId, String deviceId) {
    }

    public void init(Activity activity, Object extra, int type, AdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean autoShow) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReceiveAd();
                }
            }
        });
    }

    public void destroy() {
        callBack = null;
        handler.removeCallbacksAndMessages(null);
    }
}
