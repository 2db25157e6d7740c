package com.aopaop.app.application;

import android.app.Application;
import android.content.Context;

/**
 * The application; it keeps its context where the static helpers (toasts, preferences) reach it.
 */
public class AopAopApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
