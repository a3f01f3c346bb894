/*
 * Nothing shows until the main looper runs the posted task.
 */
package com.hjq.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.megvii.facestyle.app.MainApp;

/**
 * Stand-in for the toast library (com.hjq.toast), which no registry here serves: shows the text
 * as a plain android.widget.Toast, on the main thread whichever thread calls it.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApp.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
