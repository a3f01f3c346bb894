/*
 * Compiles, on init, one vertex shader shared by all passes together with the given fragment
 * shader, and draws a four-vertex triangle strip with a 2D or external texture on unit 0. draw
 * looks up the attribute and uniform locations on every call and sets uTexMatrix, uStep and
 * sTexture each time. init and draw need the GL thread with a current context, and init must come
 * before draw.
 */
package com.megvii.facestyle.cameragl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * One shader program that draws a texture on a quad; the passes differ only in their fragment
 * shader and texture target. The matrix transforms the texture coordinates.
 */
public class GlProgram {
    /**
     * aPosition and aTexCoord receive two components each; GL fills z with 0 and w with 1, so the
     * matrix's translation column applies to the coordinates.
     */
    private static final String VERTEX = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    public static final String COPY_2D = "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    // Skin smoothing: each pixel is mixed half and half with the mean of its four neighbours.
    public static final String SMOOTH_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform vec2 uStep;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    vec4 around = texture2D(sTexture, vTexCoord + vec2(uStep.x, 0.0))\n"
            + "        + texture2D(sTexture, vTexCoord - vec2(uStep.x, 0.0))\n"
            + "        + texture2D(sTexture, vTexCoord + vec2(0.0, uStep.y))\n"
            + "        + texture2D(sTexture, vTexCoord - vec2(0.0, uStep.y));\n"
            + "    gl_FragColor = mix(texture2D(sTexture, vTexCoord), around * 0.25, 0.5);\n"
            + "}\n";
    /**
     * Every caller shares this array, so it must never be written into.
     */
    public static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private final String fragment;
    private final int target;
    private int program;
    /**
     * Sent as uStep on every draw; they stay 0 in programs that never set them.
     */
    public float stepX;
    public float stepY;

    public GlProgram(String fragment, boolean external) {
        this.fragment = fragment;
        this.target = external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
    }

    public void init() {
        // Runs only once; later calls, for example each readPixels in GlFrameRenderer, reuse the
        // linked program until release.
        if (program == 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
            GLES20.glLinkProgram(program);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void draw(int texture, FloatBuffer vertices, FloatBuffer texCoords, float[] matrix) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        vertices.position(0);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);
        // Column-major with no transpose, as android.opengl.Matrix builds its matrices.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        // COPY_2D has no uStep, so the location is -1 and GL ignores the call.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uStep"), stepX, stepY);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        // Unbound afterwards, so a later pass doesn't sample this texture by accident.
        GLES20.glBindTexture(target, 0);
    }

    public void release() {
        if (program != 0) {
            // Once the program is deleted, the next init compiles and links it afresh.
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
