/*
 * Starts the app: keeps the application context in a static field, starts the three list fetches,
 * then starts the makeup SDK's licence check, whose callbacks pass the user configs to AppConfig
 * and log the result.
 */
package com.megvii.facestyle.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.MakeupApi;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.listener.AuthListener;

import java.util.List;

/**
 * The application: keeps its context for the views that have none at hand.
 */
public class MainApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so code run by loadLists or by the SDK callbacks can already use
        // getContext; before onCreate, getContext returns null.
        context = getApplicationContext();
        AppConfig.loadLists();
        // The SDK's licence: a refusal leaves the makeup unlicensed and the app goes on.
        FacePPManager.init(this, MakeupApi.API_KEY, MakeupApi.API_SECRET, null, null, null, null, new AuthListener() {
            @Override
            public void onUserConfigs(List<UserConfig> configs) {
                AppConfig.setUserConfigs(configs);
            }

            @Override
            public void onSuccess(List<String> ids, List<String[]> rows) {
                // Only the number of licensed ids is logged; the rows are not read.
                Log.i("MainApp", "makeup SDK licensed: " + ids.size() + " products");
            }

            @Override
            public void onFailed(int code, byte[] message) {
                Log.w("MainApp", "makeup SDK refused: " + code + " " + new String(message));
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
