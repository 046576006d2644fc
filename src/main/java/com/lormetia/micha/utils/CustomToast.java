/*
 * Shows one inflated hint view inside a parent ViewGroup and removes it after a delay, using a
 * main-looper Handler. Calling show again while the hint is visible replaces the text and restarts
 * the timer.
 */
package com.lormetia.micha.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.micha.R;

/**
 * 显示在页面内的提示条，到时自动隐藏
 */
public class CustomToast {
    private final ViewGroup parent;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public CustomToast(Activity activity, ViewGroup parent) {
        this.parent = parent;
        // The view is inflated with attachToRoot false, so it joins the parent only in show.
        view = LayoutInflater.from(activity).inflate(R.layout.custom_toast, parent, false);
    }

    public void show(String text, int duration) {
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        // A view that already has a parent cannot be added again, so a repeated show reuses the
        // attached view.
        if (view.getParent() == null) {
            parent.addView(view);
        }
        // Clearing the pending hide first means the view lasts a full duration from the latest
        // show.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, duration);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        parent.removeView(view);
    }
}
