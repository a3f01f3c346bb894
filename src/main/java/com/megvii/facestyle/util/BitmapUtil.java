/*
 * Turns a picked gallery Uri into a file path, then decodes that file either at full size or as a
 * bounded, upright display copy. loadSampledBitmap first reads only the bounds to pick a
 * power-of-two sample size, decodes, scales down the rest of the way, then rotates by
 * readOrientation.
 */
package com.megvii.facestyle.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Loading helpers for a photo picked from the gallery.
 */
public class BitmapUtil {

    /**
     * Limit, in pixels, on the longer side of loadSampledBitmap's result.
     */
    private static final int MAX_SIZE = 1080;

    /**
     * The file path of a file:// or a MediaStore content:// Uri; null when it has none.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // A content Uri is resolved through the MediaStore DATA column; a query with no cursor or
        // no row gives null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Full size, ARGB_8888, as stored (not turned upright).
     */
    public static Bitmap loadFullBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The EXIF orientation in degrees: 0, 90, 180 or 270.
     */
    public static int readOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored and transposed orientations also land here and count as 0.
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable file counts as upright.
            return 0;
        }
    }

    /**
     * A display copy at most 1080 px on its longer side, turned upright by its EXIF orientation.
     */
    public static Bitmap loadSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size only while the decode would still reach 1080, so it never falls
        // below the limit. Example: for 4000×3000, 4000/2 = 2000 ≥ 1080 gives 2, then 4000/4 =
        // 1000 < 1080 stops, decoding about 2000×1500.
        while (longer / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded ends here as null.
        if (bitmap == null) {
            return null;
        }
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIZE) {
            // Finishes the reduction while keeping the aspect ratio: the example's 2000×1500
            // scales by 0.54 to 1080×810.
            float scale = (float) MAX_SIZE / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // Rotation comes after scaling, so the longer side stays at 1080 whichever way the picture
        // turns.
        return rotateBitmap(bitmap, readOrientation(path));
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Returns the same instance for 0 and multiples of 360; otherwise a new bitmap, whose
        // width and height swap for 90 and 270.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
