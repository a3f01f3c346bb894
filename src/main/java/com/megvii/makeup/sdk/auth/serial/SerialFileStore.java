/*
 * Stores one encrypted serial string in a file under a hidden ".mg" folder on external storage,
 * inside a subfolder named by the app package and a file named by the slot given to the
 * constructor. writeSerial encrypts with CryptoUtil and writes the bytes, and readSerial reads the
 * first line and decrypts it. Both methods print and swallow exceptions instead of throwing.
 */
package com.megvii.makeup.sdk.auth.serial;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.megvii.makeup.sdk.extract.CryptoUtil;
import com.megvii.makeup.sdk.extract.PackageNameProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class SerialFileStore {

    /**
     * Evaluated once per instance, when the object is constructed.
     */
    private String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".mg";

    private Context context;
    private String fileName = null;

    public SerialFileStore(Context context, String fileName) {
        this.fileName = fileName;
        this.context = context;
    }

    public void writeSerial(String serial) {

        RandomAccessFile raf = null;
        try {
            Log.d("SerialHandler", "save: path=" + storageDir);
            PackageNameProvider packageNameProvider = new PackageNameProvider(context);
            String packageName = packageNameProvider.getAppPackageName();
            // Both methods rebuild this same storageDir/packageName/fileName path, so a read finds
            // what a write stored only when the package name matches.
            File out_file = new File(storageDir + "/" + packageName, fileName);
            if (!out_file.getParentFile().exists()) {
                out_file.getParentFile().mkdirs();
            }
            if (!out_file.exists()) {
                out_file.createNewFile();
            }
            // Mode "rw" writes from offset 0 and does not shorten the file, so bytes past the new
            // value's length stay in place.
            raf = new RandomAccessFile(out_file, "rw");
            String encrypt = CryptoUtil.encrypt(serial);
            // getBytes uses the platform default charset.
            raf.write(encrypt.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public String readSerial() {

        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        String serial = "";
        try {
            PackageNameProvider packageNameProvider = new PackageNameProvider(context);
            String packageName = packageNameProvider.getAppPackageName();
            File out_file = new File(storageDir + "/" + packageName, fileName);
            // A missing folder, a missing file or a zero-length file makes the method return ""
            // before decryption.
            if (out_file.getParentFile().exists() && out_file.exists() && out_file.length() != 0) {
                fileInputStream = new FileInputStream(out_file);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                serial = bufferedReader.readLine();
            } else {
                // no stored file: return empty without decrypting
                return "";
            }
        } catch (Exception e) {
            // After an exception, serial keeps its last value, "" or the line read, and that value
            // is still decrypted below.
            e.printStackTrace();
        } finally {
            Log.d("SerialHandler", "read: finally");
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after a read or a caught exception, so CryptoUtil.decrypt may receive "" as well
        // as a stored line.
        return CryptoUtil.decrypt(serial);
    }
}
