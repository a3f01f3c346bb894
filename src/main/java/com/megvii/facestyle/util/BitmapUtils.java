/*
 * Static helpers that encode a Bitmap as PNG bytes, decode bytes or a raw resource back into a
 * Bitmap, and composite a logo over a copy of a source image. The methods share no state and can
 * be called in any order.
 */
package com.megvii.facestyle.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {


    public static byte[] toPngBytes(Bitmap bitmap) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    public static Bitmap toBitmap(byte[] bytes) {
        // An empty array returns null without calling the decoder; a null array throws here on the
        // length read.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            return null;
        }
    }

    public static Bitmap decodeRawResource(Context context, int resId) {
        final Resources resources = context.getResources();
        final InputStream stream = resources.openRawResource(resId);
        final Bitmap bitmap = BitmapFactory.decodeStream(stream);
        // The stream is closed after decoding, and a failure to close is ignored, so the result is
        // still the decoded bitmap (null if decoding failed).
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    /**
     * Returns a new bitmap the size of src with the logo drawn on top; src and logo are not
     * modified.
     */
    public static Bitmap overlayBitmap(Context context, Bitmap src, Bitmap logo) {
        final int width = src.getWidth();
        final int height = src.getHeight();
        final Rect srcRect = new Rect(0, 0, width, height);

        final float margin = 0.8f;
        // Only the top 80% of the height is used as the area in which the logo is centred
        // vertically.
        final int logoAreaHeight = (int) (height * margin);

        final int originLogoWidth = logo.getWidth();
        final int originLogoHeight = logo.getHeight();
        float logoWidthRatio = (float) originLogoWidth / (float) width;
        float logoHeightRatio = (float) originLogoHeight / (float) logoAreaHeight;

        int preWidth;
        int preHeight;
        // In both branches the logo keeps its own pixel size, give or take truncation. Example:
        // src 1000x800, logo 200x100 gives area 640, ratios 0.2 and 0.15625, so preWidth 200 and
        // preHeight 100, placed at left 400 and top 270.
        if (logoWidthRatio > logoHeightRatio) {
            preWidth = (int) (width * logoWidthRatio);
            preHeight = (int) (originLogoHeight * (preWidth / (float) originLogoWidth));
        } else {
            preHeight = (int) (logoAreaHeight * logoHeightRatio);
            preWidth = (int) (originLogoWidth * (preHeight / (float) originLogoHeight));
        }

        final float logoLeft = (width - preWidth) / 2.0f;
        final float logoTop = (logoAreaHeight - preHeight) / 2.0f;
        // The logo is centred horizontally across the full width and vertically within the logo
        // area; a logo larger than that area gets negative offsets and is clipped.
        final RectF dstRect = new RectF(logoLeft, logoTop, preWidth + logoLeft, preHeight + logoTop);

        final Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(resultBitmap);
        canvas.save();
        final Paint paint = new Paint();
        // A null source rect draws the whole bitmap; src fills the result first, so the logo
        // blends over it using its own alpha.
        canvas.drawBitmap(src, null, srcRect, paint);
        canvas.drawBitmap(logo, null, dstRect, paint);
        canvas.restore();

        return resultBitmap;
    }
}
