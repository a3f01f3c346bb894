package com.megvii.facestyle.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the views that have none at hand.
 */
public class MainApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppConfig.loadLists();
    }

    public static Context getContext() {
        return context;
    }
}
