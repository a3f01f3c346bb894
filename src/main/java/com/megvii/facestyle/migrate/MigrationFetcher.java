/*
 * Downloads the migration list from AppConfig.MIGRATION_LIST_URL with OkHttp and parses the JSON
 * into a MigrationConfig. The result is stored in the static AppConfig.migrationConfig. Progress
 * goes to the MigrationListener as onStart, then onFinish, then either onSuccess or onError.
 */
package com.megvii.facestyle.migrate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.megvii.facestyle.app.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MigrationFetcher {

    MigrationListener listener;

    public MigrationFetcher(MigrationListener listener) {
        this.listener = listener;
    }

    public void fetch() {
        // Without a listener, no request is made at all.
        if (listener != null) {
            listener.onStart();

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(AppConfig.MIGRATION_LIST_URL)
                    .get()
                    .build();

            // enqueue runs the request asynchronously and calls back on an OkHttp background
            // thread, so listeners must switch to the main thread before touching views.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // In both callbacks onFinish comes before the result, so a listener can end
                    // its loading state first.
                    listener.onFinish();
                    listener.onError();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    listener.onFinish();

                    String json = response.body().string();

                    try {
                        if (!TextUtils.isEmpty(json)) {
                            // The config is stored before onSuccess so the listener can read it
                            // there.
                            AppConfig.migrationConfig = new Gson().fromJson(json, MigrationConfig.class);
                            listener.onSuccess();
                        } else {
                            listener.onError();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                }
            });
        }
    }
}
