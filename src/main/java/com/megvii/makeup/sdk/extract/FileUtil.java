/*
 * Holds two file helpers. saveStreamToFile copies an InputStream into a "meglive" folder under
 * external storage, and stores the resulting path in a static field that getSavedPath reads back.
 * md5 turns a string into a lowercase hex digest, which ModelAssets compares against its hash
 * table.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /**
     * Set only after a stream has been copied in full; a failed save leaves the previous value,
     * initially null.
     */
    private static String savedPath;

    public static String getSavedPath() {
        return savedPath;
    }

    public static String saveStreamToFile(Context context, String fileName, InputStream inputStream) {
        byte[] buffer = new byte[1024];
        int length;

        File meglive = new File(Environment.getExternalStorageDirectory(), "meglive");
        FileOutputStream fileOutputStream = null;
        // Returns null at once if the folder is missing and cannot be created.
        if (!meglive.exists() && !meglive.mkdirs()) {
            return null;
        }

        try {
            fileOutputStream = new FileOutputStream(meglive + "/" + fileName);
            // Copies in 1 KB chunks until read returns -1 or 0; the input stream stays open and
            // remains the caller's to close.
            while ((length = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
            savedPath = meglive.getAbsolutePath() + "/" + fileName;
            return savedPath;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;


    }

    public static String md5(String key) {
        // Null or empty input gives "" rather than a digest.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            byte[] bytes = mDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; ++i) {
                // Masks each byte to 0..255 and left-pads single digits, so byte 0x0A becomes "0a"
                // and the digest is 32 hex characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            cacheKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return cacheKey;
    }
}
