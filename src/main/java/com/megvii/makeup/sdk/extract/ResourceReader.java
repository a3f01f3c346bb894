/*
 * Reads a raw Android resource fully into memory, copying it through a 1 KB buffer into a growing
 * byte array.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;
import android.os.PowerManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceReader {

    //唤醒
    public static PowerManager.WakeLock wakeLock;

    public static byte[] readRawResource(Context context, int rawId) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // try-with-resources closes the resource stream, and an IOException returns null instead
        // of partial data. An unknown rawId throws Resources.NotFoundException, which is not an
        // IOException and so is not caught.
        try (InputStream inputStream = context.getResources().openRawResource(rawId)) {  //rawId要读取的文件的id
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
        } catch (IOException e) {
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

}
