/*
 * Reads the installed app's version name and compares two dotted version strings numerically,
 * segment by segment.
 */
package com.megvii.facestyle.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class VersionUtils {

    /**
     * - get app version name
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 requests only the basic package record of this app. A NameNotFoundException
            // is printed and leaves info null, so the method then returns an empty string.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            // versionName can itself be null when the manifest sets none, so callers may still
            // receive null.
            return info.versionName;
        }
        return "";
    }


    /**
     * compare version name
     * return -1  if version1<version2,
     * 1    if version1>version2,
     * 0    if version1=version2
     */

    public static int compareVersion(String version1, String version2) {

        // Null or empty on either side returns 0, the same result as equal versions.
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return 0;
        }

        // Only version1 drops "-debug" and only version2 drops every "v", so "1.2-debug" against
        // "v1.2" compares as 0.
        if (version1.contains("-debug")) version1 = version1.replace("-debug", "");

        if (version2.contains("v")) version2 = version2.replace("v", "");


        // split takes a regex, hence the escaped dot. Any segment that is not a plain integer
        // makes Integer.valueOf throw NumberFormatException, which reaches the caller.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        int versionArr1Length = versionArr1.length;
        int versionArr2Length = versionArr2.length;

        int miniLength = versionArr1Length < versionArr2Length ? versionArr1Length : versionArr2Length;//短的数组长度

        int i = 0;

        // The shared positions decide first, and leftover segments of the longer version count
        // only if they are nonzero. So "1.2.0" against "1.2" gives 0, and "1.2.1" against "1.2"
        // gives 1.
        if (versionArr1Length >= versionArr2Length) {
            for (String aVersionArr2 : versionArr2) {//比较相同索引下的数字大小

                int v1Index = Integer.valueOf(versionArr1[i]);
                int v2Index = Integer.valueOf(aVersionArr2);
                if (v1Index != v2Index) {
                    return v1Index > v2Index ? 1 : -1;
                }
                i++;
            }

            for (int j = miniLength; j < versionArr1Length; j++) {
                if (Integer.valueOf(versionArr1[j]) != 0)
                    return 1;
            }

        } else {
            for (String aVersionArr1 : versionArr1) {//比较相同索引下的数字大小

                int v1Index = Integer.valueOf(aVersionArr1);
                int v2Index = Integer.valueOf(versionArr2[i]);
                if (v1Index != v2Index) {
                    return v1Index > v2Index ? 1 : -1;
                }
                i++;
            }

            for (int j = miniLength; j < versionArr2Length; j++) {
                if (Integer.valueOf(versionArr2[j]) != 0)
                    return -1;
            }
        }

        return 0;
    }

}
