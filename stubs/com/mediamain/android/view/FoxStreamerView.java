// Stand-in for the Mediamain (TuiA) ad SDK: streamer ad view that fills with one labelled view; not the vendor's code.
package com.mediamain.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mediamain.android.view.interfaces.FoxListener;

public class FoxStreamerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FoxListener listener;

    public FoxStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores slotId and userId and always fills with a label, whereas the TuiA view requests an
     * ad for that slot and can fail.
     */
    public void loadAd(int slotId, String userId) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveAd();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdExposure();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
