/*
 * Shows short text messages with an enlarged font and keeps at most one toast visible. Both
 * methods share the static mToast: each call cancels the previous toast before making a new one,
 * so rapid calls replace each other instead of queueing. A null context or empty text does
 * nothing, and any exception is printed and swallowed.
 */
package com.lormetia.zbp.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SHXToast {
    /**
     * Shared by show and showShort, so either method cancels a toast raised by the other.
     */
    private static Toast mToast;

    public static void show(Context context, String text) {
        try {
            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(text)) {
                return;
            }

            // Cancelling first happens even if the steps below then fail, so a failed call still
            // removes the old toast.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            // The casts assume the default toast layout, a LinearLayout whose first child is a
            // TextView. Otherwise an exception reaches the catch and nothing is shown.
            LinearLayout toastView = (LinearLayout) mToast.getView();
            TextView messageTextView = (TextView) toastView.getChildAt(0);
            // setTextSize(float) takes scaled pixels (sp), so the message is drawn at 20sp.
            messageTextView.setTextSize(20);
            mToast.setText(text);
            mToast.show();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(Context context, String text) {
        try {
            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(text)) {
                return;
            }

            if (mToast != null) {
                mToast.cancel();
            }
            // Same steps as show, but with the short display duration.
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            LinearLayout toastView = (LinearLayout) mToast.getView();
            TextView messageTextView = (TextView) toastView.getChildAt(0);
            messageTextView.setTextSize(20);
            mToast.setText(text);
            mToast.show();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
