/*
 * Draws a texture into its own framebuffer using a quarter-turning coordinate set, then reads the
 * result back with glReadPixels. setFlipHorizontal picks the front or back coordinate set and
 * setRegion gives the output size; both must be set before readPixels. The framebuffer is kept
 * between calls and rebuilt only when the size changes.
 */
package com.megvii.facestyle.cameragl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Reads a camera-size texture back as RGBA pixels, turned upright as the screen shows it (mirrored
 * for the front camera), top row first as a Bitmap takes them. Runs on the GL thread.
 */
public class GlFrameRenderer {
    private final GlProgram program = new GlProgram(GlProgram.COPY_2D, false);
    // upside down, so that glReadPixels, which starts at the bottom row, returns the top row first
    private final FloatBuffer vertices = GlConstants.toBuffer(new float[]{-1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f});
    private boolean flipHorizontal;
    private int width;
    private int height;
    private int framebuffer;
    private int texture;
    private int framebufferWidth;
    private int framebufferHeight;

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    /**
     * width and height are the picture's, the source's turned a quarter.
     */
    public void setRegion(int width, int height, int sourceWidth, int sourceHeight) {
        // sourceWidth and sourceHeight are not stored.
        this.width = width;
        this.height = height;
    }

    public ByteBuffer readPixels(int textureId) {
        // A new size frees the old framebuffer and the program; init then rebuilds the program,
        // and framebuffer == 0 triggers a new target.
        if (framebufferWidth != width || framebufferHeight != height) {
            release();
        }
        program.init();
        if (framebuffer == 0) {
            texture = GlConstants.createTexture(width, height);
            framebuffer = GlConstants.createFramebuffer(texture);
            framebufferWidth = width;
            framebufferHeight = height;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, width, height);
        float[] coords = flipHorizontal ? GlConstants.FRONT_TEXTURE_COORDS : GlConstants.BACK_TEXTURE_COORDS;
        program.draw(textureId, vertices, GlConstants.toBuffer(coords), GlProgram.IDENTITY);
        // Four bytes per pixel; for example, 720x1280 needs 3,686,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Rewound so the caller reads from the first pixel.
        pixels.rewind();
        return pixels;
    }

    public void release() {
        program.release();
        if (framebuffer != 0) {
            GlConstants.deleteFramebuffer(framebuffer, texture);
            framebuffer = 0;
        }
    }
}
