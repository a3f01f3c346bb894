/*
 * Callback pair for one face-service call; HttpManager invokes one of them per call.
 */
package com.megvii.facestyle.listener;

/**
 * Receives an answer of the cloud face service: its body, or a refused answer's code and body.
 */
public interface ResponseListener {
	void onResponse(String message);

	void onFailure(int code, byte[] data);
}
