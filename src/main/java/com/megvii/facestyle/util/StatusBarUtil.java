/*
 * Toggles only the light-status-bar bit on the decor view and leaves every other visibility flag
 * as it was; below Android 6 it does nothing.
 */
package com.megvii.facestyle.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /**
     * dark = true gives dark status-bar icons, for a light background (Android 6 and later).
     */
    public static void setStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reading the flags first and then writing them back keeps layout flags such as those
            // set by StatusBarHelper.init.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
