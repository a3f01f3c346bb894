/*
 * Renders a texture into its own RGBA framebuffer through a GlProgram and returns the output
 * texture for the next pass; the program is a plain 2D copy here, or a subclass's own program. The
 * class also owns the camera's external and 2D textures. init, draw and release must run on the GL
 * thread: init once before draw, release to free the framebuffer and program, and destroy to free
 * the camera textures.
 */
package com.megvii.facestyle.cameragl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Copies the camera texture into an RGBA texture of the preview size, as the camera delivers it
 * (turning and mirroring are left to the screen pass). It also makes the camera textures.
 */
public class OriginRenderer {
    protected final GlProgram program;
    private final FloatBuffer vertices = GlConstants.toBuffer(GlConstants.VERTEX_COORDS);
    private final FloatBuffer texCoords = GlConstants.toBuffer(GlConstants.TEXTURE_COORDS);
    /**
     * Kept by reference, so changes to the array reach the next draw; it is IDENTITY until
     * setTransform is called.
     */
    private float[] transform = GlProgram.IDENTITY;
    protected int width;
    protected int height;
    private int framebuffer;
    private int outputTexture;
    private int externalTexture;
    private int cameraTexture;

    public OriginRenderer(Context context) {
        this(new GlProgram(GlProgram.COPY_2D, false));
    }

    protected OriginRenderer(GlProgram program) {
        this.program = program;
    }

    public int createExternalTexture() {
        // Any earlier texture is deleted first, so repeated calls hold one texture rather than
        // many.
        deleteTexture(externalTexture);
        externalTexture = GlConstants.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return externalTexture;
    }

    public int createTexture() {
        deleteTexture(cameraTexture);
        cameraTexture = GlConstants.createTexture(GLES20.GL_TEXTURE_2D);
        return cameraTexture;
    }

    /**
     * Nothing to do here: the screen pass mirrors the front camera.
     */
    public void setFrontCamera(boolean frontCamera) {
    }

    public void init(int width, int height) {
        program.init();
        // The framebuffer is made only once; a later init with another size keeps the first output
        // texture and changes only the viewport.
        if (framebuffer == 0) {
            outputTexture = GlConstants.createTexture(width, height);
            framebuffer = GlConstants.createFramebuffer(outputTexture);
        }
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTransform(float[] transform) {
        this.transform = transform;
    }

    /**
     * Draws the texture into this pass's framebuffer and returns the texture it wrote.
     */
    public int draw(int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, width, height);
        program.draw(texture, vertices, texCoords, transform);
        // Unbound so that the next pass, or the screen draw, isn't sent into this framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture;
    }

    public void release() {
        program.release();
        if (framebuffer != 0) {
            GlConstants.deleteFramebuffer(framebuffer, outputTexture);
            framebuffer = 0;
        }
    }

    /**
     * Deletes the camera textures made here.
     */
    public void destroy() {
        deleteTexture(externalTexture);
        deleteTexture(cameraTexture);
        // Zeroed so that a second destroy, or a later create, doesn't delete ids that are already
        // freed.
        externalTexture = cameraTexture = 0;
    }

    private static void deleteTexture(int texture) {
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
    }
}
