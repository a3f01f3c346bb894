/*
 * Extends Volley's Request so that the caller's listener receives the raw NetworkResponse as soon
 * as it is parsed; deliverResponse does nothing here.
 */
package com.megvii.makeup.sdk.extract;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ListenerRequest extends Request {
    private Response.Listener listener;

    public ListenerRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public ListenerRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        this(0, url, listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Runs on the thread where Volley parses responses, not on the delivery thread; the
        // success result still carries cache headers read from the response.
        listener.onResponse(response);
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(final Object response) {
    }

    @Override
    public int compareTo(Object o) {
        // Every request compares equal, so this method ranks no request ahead of another.
        return 0;
    }
}
