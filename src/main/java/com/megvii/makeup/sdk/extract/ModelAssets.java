/*
 * Picks a device-specific model file. prepareModel hashes Build.MODEL with FileUtil.md5, finds
 * that hash in modelHashes, and uses the modelNames entry at the same index as a file name under
 * filesDir/.colorfit. A missing file is downloaded from MakeupApi.MATERIAL_URL plus that name. The
 * static modelDir then holds the file's full path, or null when creating the folder or downloading
 * fails. The two arrays are parallel, 21 entries each, and must keep the same order and length.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;
import android.os.Build;

import com.megvii.makeup.sdk.MakeupApi;

import java.io.File;

public class ModelAssets {
    /**
     * Lowercase 32-character hex strings in FileUtil.md5's format; entry i pairs with
     * modelNames[i].
     */
    public static final String[] modelHashes = {
            "c90414fec9dc04fc392820b930084ed9",
            "2b57f106814d77c3cdeb10c264e68c76",
            "97b6e4255647d3e070f315a262762246",
            "bf1958735d1af00bc0cf11abc926214c",
            "c4136c263a96daeea787e7ca43142f34",
            "e5a628a87afecc5d05f3c27c35276eea",
            "363c72b175619e89452ab98565cb4c82",
            "e57a12157af7317ec2832758851219c7",
            "abc63b040bfaec1cd18e0251f17a671e",
            "9913c4f397fed02942ab3402f1afca6f",
            "50e001bdf12cce03a795a79bebd7bd5c",
            "0aaacea9ae9938323f6a1d519ffe4cf5",
            "93e4c4a62e24ceea6fa84d6758ca4730",
            "f680bc79899ed719c6b5b9acad15545f",
            "e1171ba6623b37e217f814a79592699d",
            "7b2fdca459e700c45d326ebc1aa7f339",
            "f7e1798bc4cc6d2ca4e720bfb9a68a7d",
            "7b8906c71d0aea635cf8c087d5041c57",
            "781709d9331e82f906d80ca1574ea436",
            "9337bdc5415d7a5f900d1f05ffaa5e88",
            "39a65e1ecf7a32ca68a00166c7f70b79",
    };
    /**
     * Each entry is used unchanged both as the download URL suffix and as the local file name.
     */
    public static final String[] modelNames = {
            "as1kUBvHm1x-fSuTW5sGsA==",
            "lVc476ye7wPdyuE7r7S7KQ==",
            "an_u17qXjcx8KCDr1pcUYg==",
            "5QgFJRXdDNLQ_0FttJNk3Q==",
            "asuRO8d03RgQ3ZKhg_NGYQ==",
            "QKCAnxN66iihPtKOWdDrcA==",
            "DLdamuJH76srN2TJ3BycKQ==",
            "RydIW6J1QDmKixvH5yYHwg==",
            "LEi-E7UOgEDpIHUB9ocgyA==",
            "qQwQz0ugGH-7yc926vLdLg==",
            "crZ1dlPGxQ5J6Q3CjsUttw==",
            "9_U65gO9R5v23x-wZykRAw==",
            "A7Vi6aXiQ3gGr_MAZJXbrg==",
            "qOD20-XR1K6W8yEA-0dhyA==",
            "uwvnRkj_bcnPI6SLj5bwOQ==",
            "Yg5NyvP-m4lccl_jmTWmHg==",
            "r_K9bA0sY7IAFEfzkDMAKw==",
            "eXv95neIdwY1U-6TSPsqsQ==",
            "76LjFzGQOZyzytBLFtspdA==",
            "xV1h5w5qHzb4Lffh51hZBw==",
            "PG3YghRMO3edp0CWJrck2g==",
    };
    /**
     * Left untouched when no hash matches, so it keeps whatever an earlier call set (null at
     * start).
     */
    public static String modelDir = null;

    // 按设备型号的MD5查找对应的模型文件
    public static void prepareModel(Context context) {
        int targetModelIdx = findDeviceModelIndex();
        // -1 means the device model is not in the table, and nothing is downloaded.
        if (targetModelIdx > -1) {
            selectModelDir(context, modelNames[targetModelIdx]);
        }
    }

    private static void selectModelDir(Context context, String modelFolder) {
        if (downloadIfMissing(context, ".colorfit", modelFolder)) {
            // Resulting path: <filesDir>/.colorfit/<name>.
            modelDir = context.getFilesDir().getAbsolutePath() + "/.colorfit/" + modelFolder;
        } else {
            modelDir = null;
        }
    }

    private static boolean downloadIfMissing(Context context, String templatePath, String filename) {
        boolean templateReady = true;
        String packageDir = context.getFilesDir().getAbsolutePath();
        File templateDir = new File(packageDir, templatePath);
        if (!templateDir.exists()) {
            // If mkdirs fails, the check fails without attempting a download.
            templateReady = templateDir.mkdirs();
        }
        if (templateReady) {
            File templateFile = new File(templateDir.getAbsolutePath() + "/" + filename);
            if (!templateFile.exists()) {
                // Returns downloadFile's own result; an existing file is accepted without checking
                // its contents.
                return MakeupApi.getInstance().downloadFile(context,
                        MakeupApi.MATERIAL_URL + filename,
                        templateFile);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private static int findDeviceModelIndex() {
        if (Build.MODEL == null) {
            return -1;
        }
        // The comparison is exact and case-sensitive, so md5's lowercase output must match the
        // table's lowercase entries.
        String deviceHash = FileUtil.md5(Build.MODEL);
        for (int i = 0; i < modelHashes.length; ++i) {
            if (modelHashes[i].equals(deviceHash)) {
                return i;
            }
        }
        return -1;
    }
}
