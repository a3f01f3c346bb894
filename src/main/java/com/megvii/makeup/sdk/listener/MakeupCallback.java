/*
 * Callback contract for one request: onSuccess gets the body as text, and onFailure gets the
 * status and the raw body bytes.
 */
package com.megvii.makeup.sdk.listener;

/**
 * The outcome of one request of MakeupApi: the response body, or the HTTP status (-1 when there
 * was none) and the body that came with it.
 */
public interface MakeupCallback {

    void onSuccess(String response);

    void onFailure(int code, byte[] data);
}
