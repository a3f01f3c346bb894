/*
 * Each method returns the caller's own array, not a copy.
 */
package com.megvii.makeup.sdk.jni;

/**
 * Stand-in for the native library's cipher (not served here). It hides nothing and reveals
 * nothing: every call hands the bytes back unchanged, whatever the key.
 */
public class MegDelta {

    public static byte[] e(String key, byte[] data) {
        return data;
    }

    public static byte[] d(String key, byte[] data) {
        return data;
    }

    public static byte[] mgde(String key, byte[] data) {
        return data;
    }
}
