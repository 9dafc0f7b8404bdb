/*
 * Sets up the shared preference store, which other helpers read, and the router once when the
 * process starts.
 */
package com.renrilin.stepward;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.PreferenceHelper;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.init(this);
        ARouter.init(this);
    }
}
