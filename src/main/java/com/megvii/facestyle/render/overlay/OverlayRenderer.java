/*
 * Uploads its bitmap into a texture on the first apply and reuses that texture afterwards, drawing
 * it over whatever the frame already holds with alpha blending.
 */
package com.megvii.facestyle.render.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.megvii.facestyle.cameragl.GlConstants;
import com.megvii.facestyle.cameragl.GlProgram;

import java.nio.FloatBuffer;

/**
 * Draws a picture over the finished frame, blended by its alpha. Runs on the GL thread.
 */
public class OverlayRenderer {
    private final GlProgram program = new GlProgram(GlProgram.COPY_2D, false);
    private final FloatBuffer vertices = GlConstants.toBuffer(GlConstants.VERTEX_COORDS);
    // a Bitmap's top row is uploaded first, at t = 0
    private final FloatBuffer texCoords = GlConstants.toBuffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});
    private final Bitmap bitmap;
    /**
     * 0 until the first apply uploads the bitmap; later changes to the bitmap are not uploaded
     * again.
     */
    private int texture;

    public OverlayRenderer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * matrix transforms the picture's texture coordinates.
     */
    public void apply(float[] matrix) {
        program.init();
        // Created lazily because texture calls need the GL context that is current on the GL
        // thread.
        if (texture == 0) {
            texture = GlConstants.createTexture(GLES20.GL_TEXTURE_2D);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // Over-compositing: result = src × srcAlpha + dst × (1 − srcAlpha), so a pixel with alpha
        // 0.25 keeps 75% of the frame beneath; blending is switched off afterwards so later passes
        // draw opaque.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        program.draw(texture, vertices, texCoords, matrix);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
