/*
 * Gets a string from the native SDK, passes it with the model to MegDelta.mgde, then reads the
 * result as length-prefixed fields. The first field is skipped; each of the next three gives a
 * file name and its content, written under meglive/light on external storage. extractedPaths is a
 * static list that callers read, rebuilt on every call with a non-null model.
 */
package com.megvii.makeup.sdk.extract;

import android.os.Environment;

import com.megvii.makeup.sdk.jni.MegDelta;
import com.megvii.makeup.sdk.auth.MakeupManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能是将加密的光效资源解密并提取成文件。
 */
public class LightFileExtractor {

    /**
     * 提取出来的光效资源文件的路径集合
     */
    public static final List<String> extractedPaths = new ArrayList<>();

    /**
     * 提取光效所需文件
     *
     * @param model 加密的光效资源
     * @return 所有文件提取成功返回true，否则返回false
     */
    public static boolean extractLightFiles(byte[] model) {
        // A null model returns before clearing, so earlier paths stay.
        if (model == null) {
            return false;
        }

        // Cleared so paths from an earlier run are dropped. After a failure, the list holds only
        // the files finished before it.
        extractedPaths.clear();
        // Declared outside the try so finally can close whatever was opened, including a writer
        // left open by an exception.
        DataInputStream inputStream = null;
        DataOutputStream outputWriter = null;

        try {
            // get data
            String cl = MakeupManagerImpl.getInstance().getSdk().nativeGetBeautyRemoveLog();

            // decode resource data
            byte data[] = MegDelta.mgde(cl, model);
            new String(data);
            inputStream = new DataInputStream(new ByteArrayInputStream(data));

            // each field: 4 skipped bytes, 8 hex digits of length, then the content
            byte[] byteArray = new byte[8];
            inputStream.skipBytes(4);

            inputStream.read(byteArray, 0, byteArray.length); // skip contents
            // The first field's 8 hex digits give its length, which is skipped in full, so
            // "00000010" skips 16 bytes. Only the three fields after it are written to files.
            inputStream.skipBytes(Integer.parseInt(new String(byteArray), 16));

            for (int i = 0; i < 3; ++i) {
                // A 2048-byte buffer per file bounds memory however long the content is.
                byte[] buffer = new byte[2048];

                // name: string
                inputStream.skipBytes(4);
                inputStream.read(byteArray, 0, byteArray.length);
                // Lengths are hexadecimal text, so "0000000A" means a 10-byte name; non-hex text
                // throws NumberFormatException, which propagates out of this method.
                int nameStringLen = Integer.parseInt(new String(byteArray), 16);
                byte[] nameBytes = new byte[nameStringLen];
                inputStream.read(nameBytes, 0, nameStringLen);
                String fileName = new String(nameBytes);

                // content: bytes
                inputStream.skipBytes(4);
                inputStream.read(byteArray, 0, byteArray.length);
                int fileLength = Integer.parseInt(new String(byteArray), 16);

                // If the directory can't be created the method returns false, and the files
                // already written stay listed.
                String path = buildLightFilePath(fileName);
                if (path == null) return false;
                // FileOutputStream replaces any existing file of that name.
                outputWriter = new DataOutputStream(new FileOutputStream(path));
                int count = 0;
                while (true) {
                    // Each read asks for at most the bytes left, so fileLength 5000 reads 2048,
                    // 2048, then 904. The loop stops when nothing remains or the data ends.
                    int len = inputStream.read(buffer, 0, Math.min(fileLength - count, buffer.length));
                    // Once count reaches fileLength the request is for 0 bytes, which returns 0;
                    // at the end of the data read returns -1. A short file is written as far as
                    // the data goes, with no error.
                    if (len > 0) {
                        count += len;
                        outputWriter.write(buffer, 0, len);
                    } else {
                        break;
                    }
                }
                // Closed per file so the next writer doesn't replace an open one; the close in
                // finally repeats it harmlessly.
                outputWriter.close();
                // Inserting at index i works because the list was cleared, so i always equals its
                // size.
                extractedPaths.add(i, path);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (outputWriter != null) {
                    outputWriter.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String buildLightFilePath(String fileName) {
        // It is always the same directory, so each run overwrites earlier files of the same names.
        File lightDir = new File(Environment.getExternalStorageDirectory(), "meglive/light");
        if (!lightDir.exists() && !lightDir.mkdirs()) {
            return null;
        }

        return lightDir + "/" + fileName;
    }
}
