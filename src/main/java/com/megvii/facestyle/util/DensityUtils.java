/*
 * Multiplies dp by the screen density and adds 0.5 before truncating; at density 2.75, 10 dp gives
 * 28 px.
 */
package com.megvii.facestyle.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp → px, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
