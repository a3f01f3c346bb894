/*
 * Gates all Android logging behind the static enabled flag, which starts false. warn, debug and
 * error log under the fixed tag "AllInOne" with the caller's tag folded into the message.
 * errorLong logs under the caller's own tag and splits long text.
 */
package com.megvii.makeup.sdk.extract;

import android.util.Log;

public class Logger {

    private static int maxChunkLength = 2000;
    public static boolean enabled;

    public static void warn(String tag, String detail) {
        if (enabled) Log.w("AllInOne", tag + " === " + detail);
    }

    public static void debug(String tag, String detail) {
        if (enabled) Log.d("AllInOne", tag + " === " + detail);
    }

    public static void error(String tag, String detail) {
        if (enabled) Log.e("AllInOne", tag + " === " + detail);
    }

    public static void errorLong(String TAG, String content) {
        if (!enabled) {
            return;
        }
        // A null or empty tag or content logs nothing.
        if (TAG == null || TAG.length() == 0
                || content == null || content.length() == 0)
            return;

        int maxLength = 3072;
        //大于3072时分段输出
        if (content.length() > maxLength) {

            // Emits 3072-character slices and then the remainder: 7000 characters print as 3072,
            // 3072 and 856.
            while (content.length() > maxLength) {
                String bigData = content.substring(0, maxLength);

                content = content.substring(maxLength);

                Log.e(TAG, bigData);

            }
            //把剩余的字符串输出
            Log.e(TAG, content);
        } else {
            Log.e(TAG, content);
        }
    }

}
