/*
 * Wraps one lazily created Volley RequestQueue behind a process-wide singleton and queues requests
 * with a fixed retry policy.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.megvii.http.volley.toolbox.Volley;

public class RequestManager {

    private static RequestManager instance;
    private RequestQueue requestQueue;
    private static Context appContext;

    private RequestManager(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * The context from the first call wins. Later calls return the same instance and ignore their
     * argument.
     */
    public synchronized static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {

            if (appContext == null) {
                return null;
            }

            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());

        }
        return requestQueue;
    }

    public <T> boolean addToRequestQueue(Request<T> req) {
        if (getRequestQueue() == null) {
            return false;
        }
        // Volley's DefaultRetryPolicy arguments are a 10000 ms timeout, zero retries and a backoff
        // multiplier of 1.0. A request therefore fails after one attempt that times out.
        req.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                1.0F));
        getRequestQueue().add(req);

        return true;
    }

}
