/*
 * Keeps the single Application instance in a static field when the process starts, so getInstance
 * returns null only before onCreate has run.
 */
package com.Example.vocsy.Ads;

import android.app.Application;

/**
 * The app's Application. SplashScreen sets appOpenManager once the ad ids are known.
 */
public class BaseApplication extends Application {

    public static AppOpenManager appOpenManager;
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
