/*
 * Reports whether the app holds WRITE_EXTERNAL_STORAGE. From API 23 (M) it uses
 * Context.checkSelfPermission; on older versions it uses PackageManager.checkPermission for the
 * app's own package name. Only PERMISSION_GRANTED counts as true.
 */
package com.megvii.makeup.sdk.extract;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class StoragePermission {
    public static boolean hasStoragePermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permissionState == PackageManager.PERMISSION_GRANTED;
        } else {
            int permissionState = (context.getPackageManager().checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()));
            return permissionState == PackageManager.PERMISSION_GRANTED;
        }
    }
}
