/*
 * Static UI helpers: immersive full-screen flags, a single process-wide screen-dim wake lock held
 * in a static field, reading a raw resource into a byte array, and two toast styles. Both toast
 * methods share one static Toast, so a new toast cancels the one still showing. acquireWakeLock
 * creates and acquires a lock only while the field is null, and releaseWakeLock clears the field
 * after releasing it so the lock can be taken again.
 */
package com.megvii.facestyle.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.facestyle.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("JavadocReference")
public class UiUtils {


    public static void setFullScreen(final Activity activity) {
        // Hide navigation and status bars
        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    public static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(final Context context) {
        // A second call while the field is set does nothing, so there is never more than one lock
        // to release.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while the lock is held.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }

    public static void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public static byte[] readRawResource(Context context, int resId) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ch;
        byte[] buffer = new byte[1024];
        try (InputStream inputStream = context.getResources().openRawResource(resId)) {
            // The resource is copied in 1024-byte chunks: a 2500-byte resource is read as 1024,
            // 1024 and 452 bytes before -1 ends the loop.
            while ((ch = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, ch);
            }
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            // A read or close error returns null rather than the bytes read so far;
            // try-with-resources closes the stream on both paths.
            return null;
        }
    }


    private static Toast toast;

    public static void showToast(final Context context, final String text) {
        // Any previous toast is cancelled even when context is null, in which case no new toast is
        // shown.
        if (toast != null) {
            toast.cancel();
        }
        if (context == null) {
            return;
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Shown at the top of the screen, 30 px down.
        toast.setGravity(Gravity.TOP, 0, 30);
        toast.show();
    }

    public static void showCustomToast(final Activity activity, final String text) {
        if (toast != null) {
            toast.cancel();
        }

        final WindowManager wm = activity.getWindowManager();
        final Display display = wm.getDefaultDisplay();
        int screenHeight = display.getHeight();
        toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        // The inflated layout's root must be a TextView for this cast to succeed.
        TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.layout_toast, null);
        textView.setText(text);
        toast.setView(textView);
        // The offset is measured up from the bottom: a 1920 px tall display places the toast 768
        // px up, which is 40% of the height.
        toast.setGravity(Gravity.BOTTOM, 0, (int)(screenHeight / 2.5));
        toast.show();
    }
}
