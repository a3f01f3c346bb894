/*
 * Answers whether the app holds the internet permission, without testing any actual connection.
 */
package com.megvii.makeup.sdk.extract;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class NetworkChecker {

    public static boolean hasNetworkAccess(Context context) {
        // During an IPC call, the calling process holding the permission also counts as granted.
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
