/*
 * Returns the app's own package name as reported by PackageManager, or an empty string if the
 * lookup fails.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageNameProvider {
    private Context context;

    public PackageNameProvider(Context context) {
        this.context = context;
    }

    public String getAppPackageName() {
        String packageName = null;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageName = "";
        }
        return packageName;
    }
}
