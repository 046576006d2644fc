/*
 * Application entry point that runs SHXInit's one-time setup right after the framework's own
 * onCreate.
 */
package com.lormetia.zbp.lib.base;

import android.app.Application;

import com.lormetia.zbp.lib.SHXInit;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SHXInit.getInstance().onInit(this);
    }
}
