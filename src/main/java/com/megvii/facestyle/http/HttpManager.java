/*
 * Posts an image as a base64 form field to one of three face-service endpoints and hands the
 * outcome to a ResponseListener. Each public method adds its own fields to a fresh form and passes
 * it to post, which appends the credentials and the image, runs the call on the shared client and
 * reports one callback before returning.
 */
package com.megvii.facestyle.http;

import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.listener.ResponseListener;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The cloud face service's calls. Each one blocks the calling thread; the answer's body goes to
 * onResponse, a refused answer to onFailure(code, body) and a failed connection to
 * onFailure(-1, empty).
 */
public class HttpManager {

    /**
     * One client for every call, so all calls share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void detectFace(String imageBase64, ResponseListener listener) {
        post("v3/detect", new FormBody.Builder().add("return_attributes", "beauty"), imageBase64, listener);
    }

    public static void analyzeSkin(String imageBase64, ResponseListener listener) {
        post("v1/skinanalyze", new FormBody.Builder(), imageBase64, listener);
    }

    public static void detectFacialFeatures(String imageBase64, ResponseListener listener) {
        post("v1/facialfeatures", new FormBody.Builder(), imageBase64, listener);
    }

    private static void post(String path, FormBody.Builder form, String imageBase64, ResponseListener listener) {
        form.add("api_key", AppConfig.FACE_API_KEY)
            .add("api_secret", AppConfig.FACE_API_SECRET)
            .add("image_base64", imageBase64);
        Request request = new Request.Builder().url(AppConfig.FACE_API_URL + path).post(form.build()).build();
        // execute runs on the calling thread, so callers must be off Android's main thread;
        // try-with-resources closes the response on every path.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                listener.onResponse(response.body().string());
            } else {
                listener.onFailure(response.code(), response.body().bytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A body that fails to read after a successful status also lands here, as code -1 with
            // an empty body.
            listener.onFailure(-1, new byte[0]);
        }
    }
}
