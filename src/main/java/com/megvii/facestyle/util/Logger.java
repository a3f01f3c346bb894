/*
 * Writes any object, null included, to the debug log under one fixed tag.
 */
package com.megvii.facestyle.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "FaceStyle";

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
