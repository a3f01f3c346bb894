/*
 * Static helpers for the camera passes: the full-screen quad and its sets of texture coordinates,
 * plus makers for textures, framebuffers and direct float buffers. Each coordinate set lists four
 * points in the same order as VERTEX_COORDS, so point n of a set goes to corner n of the quad.
 */
package com.megvii.facestyle.cameragl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The quad and texture coordinates of the camera passes, and the GL objects they share.
 */
public class GlConstants {
    // triangle strip: bottom-left, bottom-right, top-left, top-right
    public static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Matches VERTEX_COORDS corner for corner, so the texture fills the quad without turning.
     */
    public static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    // The landscape camera image (its top row at t = 0, as the camera and the SDK write it) turned
    // upright on a portrait screen: the back camera (90) a quarter turn clockwise, the front
    // camera (270) a quarter turn back and mirrored.
    public static final float[] BACK_TEXTURE_COORDS = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    public static final float[] FRONT_TEXTURE_COORDS = {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    /**
     * Two RGBA textures of the given size, written in turn by the makeup SDK.
     */
    public static int[] createFramebuffers(int width, int height) {
        // Returns two texture ids, not framebuffer ids; each texture is a width*height RGBA image.
        return new int[]{createTexture(width, height), createTexture(width, height)};
    }

    /**
     * Leaves the new texture bound to target, with linear filtering, and clamps to the edge so
     * sampling at 0 or 1 doesn't wrap around.
     */
    public static int createTexture(int target) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(target, id[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return id[0];
    }

    public static int createTexture(int width, int height) {
        int texture = createTexture(GLES20.GL_TEXTURE_2D);
        // With null data, the storage is allocated but its contents are undefined until something
        // draws into it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        return texture;
    }

    /**
     * A framebuffer that draws into the texture.
     */
    public static int createFramebuffer(int texture) {
        int[] id = new int[1];
        GLES20.glGenFramebuffers(1, id, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        // Unbound again, so later draws go to the screen until a pass binds its own framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return id[0];
    }

    /**
     * Frees the texture as well, so the caller must not use it afterwards.
     */
    public static void deleteFramebuffer(int framebuffer, int texture) {
        GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    public static FloatBuffer toBuffer(float[] values) {
        // Uses four bytes per float in native order, as GL reads client arrays; the position is
        // reset so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
