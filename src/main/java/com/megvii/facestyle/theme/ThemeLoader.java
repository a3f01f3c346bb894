/*
 * Fetches the theme list with an asynchronous OkHttp GET, parses the body with Gson into a
 * ThemeConfig and stores it in the static AppConfig.themeConfig that ThemeActivity reads. Progress
 * goes to the ThemeLoadListener: onLoadStart on the calling thread, the rest on OkHttp's callback
 * thread.
 */
package com.megvii.facestyle.theme;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.megvii.facestyle.app.AppConfig;

public class ThemeLoader {
    ThemeLoadListener listener;

    public ThemeLoader(ThemeLoadListener listener) {
        this.listener = listener;
    }

    public void fetchThemeList() {
        // With no listener, no request is made at all.
        if (listener != null) {
            listener.onLoadStart();
            String url = AppConfig.THEME_LIST_URL;
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request
                    .Builder()
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure AppConfig.themeConfig keeps its previous value.
                    listener.onLoadFinish();
                    listener.onLoadFailure();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    listener.onLoadFinish();
                    // onResponse receives any HTTP status, so the body is read and parsed whatever
                    // the status code.
                    String json = response.body().string();
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            ThemeConfig themeConfig =
                                    new Gson().fromJson(json,
                                            ThemeConfig.class);
                            // Replaced only after a successful parse; an empty or malformed body
                            // leaves the old config in place.
                            AppConfig.themeConfig = themeConfig;
                            listener.onLoadSuccess();
                        } else {
                            listener.onLoadFailure();
                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed body is logged and reported as a failure.
                        e.printStackTrace();
                        listener.onLoadFailure();
                    }
                }
            });
        }
    }
}
