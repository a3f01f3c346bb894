/*
 * Keeps one direct RGBA buffer, sized by init and reused across frames; write converts each frame
 * into it and uploads it to the given texture. init must run before write, and again when the size
 * changes.
 */
package com.megvii.facestyle.util;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Turns an NV21 camera frame into RGBA and uploads it into a 2D texture, top row first as the
 * camera delivers it. Runs on the GL thread.
 */
public class ImageWriter {
    private ByteBuffer pixels;
    private int width;
    private int height;

    public void init(int width, int height) {
        if (pixels == null || this.width != width || this.height != height) {
            // Reallocated only on a size change, at 4 bytes per pixel.
            pixels = ByteBuffer.allocateDirect(width * height * 4);
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The frame is written as the camera took it: the screen pass turns and mirrors it.
     */
    public void write(byte[] nv21, int texture, int cameraWidth, int cameraHeight, boolean front) {
        // Only the overlap of buffer size and frame size is converted, so a larger frame cannot
        // overrun the buffer.
        int w = Math.min(width, cameraWidth);
        int h = Math.min(height, cameraHeight);
        pixels.clear();
        for (int row = 0; row < h; row++) {
            // NV21 holds the full Y plane, then interleaved V,U pairs at half resolution, each
            // pair serving a 2×2 block. Example: row 5, col 7 reads V at w·h + 2·w + 6 and U one
            // byte later.
            int uv = cameraWidth * cameraHeight + (row >> 1) * cameraWidth;
            for (int col = 0; col < w; col++) {
                int y = nv21[row * cameraWidth + col] & 0xff;
                int v = (nv21[uv + (col & ~1)] & 0xff) - 128;
                int u = (nv21[uv + (col & ~1) + 1] & 0xff) - 128;
                // BT.601 YUV to RGB, with alpha fully opaque.
                pixels.put(clamp(y + 1.402f * v)).put(clamp(y - 0.344f * u - 0.714f * v))
                        .put(clamp(y + 1.772f * u)).put((byte) 255);
            }
        }
        pixels.flip();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
    }

    private static byte clamp(float value) {
        // Truncates, then clamps to 0–255: 433.2 gives 255 and −12.5 gives 0.
        return (byte) Math.max(0, Math.min(255, (int) value));
    }

    public void release() {
        pixels = null;
    }
}
