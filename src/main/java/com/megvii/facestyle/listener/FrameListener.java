package com.megvii.facestyle.listener;

/**
 * Receives text messages and per-frame byte data tagged with a code.
 */
public interface FrameListener {
	void onMessage(String message);

	void onFrame(int code, byte[] data);
}
