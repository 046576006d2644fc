// Stand-in for the AnyThink (TopOn) ad SDK: splash ad that fills and shows one labelled view; not the vendor's code.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    /**
     * The timeout is ignored here; the AnyThink splash uses it to give up on a slow load.
     */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener, int timeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Object localExtra) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Dismisses right after showing, whereas the AnyThink splash stays up until skipped or its
     * countdown ends.
     */
    public void show(Activity activity, ViewGroup container) {
        TextView label = new TextView(activity);
        label.setText("Splash ad");
        label.setGravity(Gravity.CENTER);
        container.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss(info);
            }
        });
    }
}
