/*
 * Volley calls getBodyContentType and getBody when it sends the request, so the form must be
 * complete by then. parseNetworkResponse decodes the reply bytes to text, and deliverResponse
 * hands that text to the listener.
 */
package com.megvii.http.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A POST request whose body is a form ({@link MultipartForm}), attached with
 * {@link #setForm(MultipartForm)}; the response body reaches the listener as a String.
 */
public class MultipartRequest extends Request<String> {

	private final Response.Listener<String> listener;
	/**
	 * Starts as an empty form, so a request without setForm sends only the closing boundary.
	 */
	private MultipartForm form = new MultipartForm();

	public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
	}

	/** Attaches the form that is sent as the body. */
	public void setForm(MultipartForm form) {
		this.form = form;
	}

	@Override
	public String getBodyContentType() {
		return form.getContentType();
	}

	@Override
	public byte[] getBody() {
		return form.getBytes();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String text;
		try {
			// The charset comes from the Content-Type header and defaults to UTF-8 when the header
			// names none.
			text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// A charset name the platform doesn't know falls back to the platform default charset.
			text = new String(response.data);
		}
		return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
