/*
 * Downloads the recommendation list from AppConfig.RECOMMEND_LIST_URL with OkHttp, parses it with
 * Gson into AppConfig.recommendConfig, and reports progress through a RecommendConfigCallback.
 * showLoading is called first, and hideLoading is called before onConfigLoaded or onConfigFailed.
 */
package com.megvii.facestyle.makeup;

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

public class RecommendConfigLoader {

    RecommendConfigCallback callback;

    public RecommendConfigLoader(RecommendConfigCallback callback) {
        this.callback = callback;
    }

    public void fetchRecommendConfig() {
        // With no callback the fetch is skipped entirely, so no request is made.
        if(this.callback != null) {
            this.callback.showLoading();

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(AppConfig.RECOMMEND_LIST_URL)
                    .get()
                    .build();

            Call call = client.newCall(request);
            // enqueue returns at once; OkHttp invokes these callbacks on its own worker thread,
            // not the Android main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    RecommendConfigLoader.this.callback.hideLoading();
                    RecommendConfigLoader.this.callback.onConfigFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    RecommendConfigLoader.this.callback.hideLoading();
                    String json = response.body().string();
                    try {
                        // An empty body counts as a failure; malformed JSON is caught below and is
                        // also reported as a failure.
                        if (!TextUtils.isEmpty(json)) {
                            // The parsed result is stored in a shared static field before
                            // onConfigLoaded fires, so the callback can read it from there.
                            AppConfig.recommendConfig = new Gson().fromJson(json, RecommendConfig.class);
                            RecommendConfigLoader.this.callback.onConfigLoaded();
                        } else {
                            RecommendConfigLoader.this.callback.onConfigFailed();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        RecommendConfigLoader.this.callback.onConfigFailed();
                    }
                }
            });
        }
    }
}
