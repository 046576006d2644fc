package com.lormetia.micha.generated.callback;

import android.view.View;

/**
 * A callback that receives button click events.
 *
 * <p>
 * A click occurs when a button is pressed and released.
 *
 */
@SuppressWarnings("unused")
public final class OnClickListener implements View.OnClickListener {
    // An interface that receives button click events.
    public interface Listener {
    /**
     * A function that receives button click events.
     * <p/>
     * A click occurs when a button is pressed and released.
     * @param callbackId The callback identifier.
     * @param view The UI element that is associated with this callback.
     */
    void _internalCallbackOnClick(int callbackId, android.view.View view);
    }
    /**
     * Every click is forwarded to this listener, so a null listener throws NullPointerException on
     * the first click.
     */
    final Listener mListener;
    /**
     * Passed back unchanged with each click so one Listener can tell apart the views that share
     * it.
     */
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }
}
