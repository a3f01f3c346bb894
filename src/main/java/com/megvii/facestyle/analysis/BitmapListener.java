/*
 * Callback that receives a captured frame as a Bitmap; AnalysisActivity passes one to takePicture.
 */
package com.megvii.facestyle.analysis;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmap(Bitmap bitmap);
}
