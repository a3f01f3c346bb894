/*
 * Wraps a COPY_2D program that draws a 2D texture with the coordinates given and applies no
 * matrix.
 */
package com.megvii.facestyle.cameragl;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * Draws the finished frame to the bound framebuffer (the screen) on the quad and coordinates given.
 */
public class FilterRenderer {
    private final GlProgram program = new GlProgram(GlProgram.COPY_2D, false);

    public FilterRenderer(Context context) {
    }

    /**
     * Needs the GL thread with a current context; repeated calls keep the one program.
     */
    public void init() {
        program.init();
    }

    public void draw(int texture, FloatBuffer vertices, FloatBuffer texCoords) {
        program.draw(texture, vertices, texCoords, GlProgram.IDENTITY);
    }

    public void release() {
        program.release();
    }
}
