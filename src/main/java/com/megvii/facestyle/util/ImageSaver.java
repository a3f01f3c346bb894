/*
 * Writes the bitmap into the public Pictures folder under the given name, then broadcasts a media
 * scan so the gallery lists it; a failed write returns before the broadcast.
 */
package com.megvii.facestyle.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture to the gallery: the public Pictures folder, then a media scan. A ".png" name
 * is written as PNG, any other as JPEG.
 */
public class ImageSaver {

    public static void save(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored; if the folder is still missing, opening the file throws and the
        // save stops.
        dir.mkdirs();
        File file = new File(dir, fileName);
        // Lower-cased first, so ".PNG" also selects PNG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 applies to JPEG, while PNG is lossless and ignores it; a file of the same
            // name is overwritten.
            bitmap.compress(format, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
