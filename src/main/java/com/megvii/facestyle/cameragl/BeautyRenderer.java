/*
 * Runs the smoothing shader on the camera's external texture and resets its sampling step whenever
 * the size changes.
 */
package com.megvii.facestyle.cameragl;

import android.content.Context;

/**
 * The beauty pass: smooths the camera's external texture into an RGBA texture of the preview size.
 */
public class BeautyRenderer extends OriginRenderer {

    public BeautyRenderer(Context context) {
        super(new GlProgram(GlProgram.SMOOTH_OES, true));
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // The step is one output pixel in texture units; for example, a width of 720 gives about
        // 0.00139.
        program.stepX = 1f / width;
        program.stepY = 1f / height;
    }
}
