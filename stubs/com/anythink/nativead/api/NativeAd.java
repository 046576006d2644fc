// Stand-in for the AnyThink (TopOn) ad SDK: one loaded native ad; not the vendor's code.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private final CustomNativeAd content = new CustomNativeAd();
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(final ATNativeAdView view, ATNativeAdRenderer renderer) {
        view.removeAllViews();
        View adView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(adView, content);
        view.addView(adView);
        TextView close = new TextView(view.getContext());
        close.setText("\u00d7");
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, info);
                }
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void prepare(final ATNativeAdView view, View clickView, Object layoutParams) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onAdClicked(view, info);
                    }
                }
            });
        }
        // Reports the impression on the next main-looper turn whether or not the view is on
        // screen, whereas the AnyThink SDK counts an impression only once the ad is shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onAdImpressed(view, info);
                }
            }
        });
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
