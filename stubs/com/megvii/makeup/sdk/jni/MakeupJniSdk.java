/*
 * Two shared instances, from getPrimary and getSecondary, record the last arguments of each setter
 * in public fields for tests to read. The setting and render calls return 0 and nativeCreateHandle
 * returns true. A picture render copies the input pixels into the output unless noFace is set.
 */
package com.megvii.makeup.sdk.jni;

import android.content.Context;
import android.graphics.Bitmap;

import com.megvii.makeup.sdk.enums.MakeupEnums;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native makeup library (not served here). It keeps what it is given, per
 * handle, answers success, finds no fault with any frame and draws nothing: an image comes back as
 * it went in. Its keys are plain placeholders, as MegDelta's stand-in decodes nothing.
 */
public class MakeupJniSdk {
    private static final MakeupJniSdk primary = new MakeupJniSdk();
    private static final MakeupJniSdk secondary = new MakeupJniSdk();

    public boolean created;
    public int width, height, orientation;
    /** By BeautifyType ordinal: the last parameters, masks and landmarks set. */
    public final Map<Integer, BeautifyEntity> params = new HashMap<>();
    public final Map<Integer, Bitmap[][]> masks = new HashMap<>();
    public final Map<Integer, float[]> keyPoints = new HashMap<>();
    /** By BeautifyType ordinal: the last parameters whose transparency alone was set. */
    public final Map<Integer, BeautifyEntity> transparencies = new HashMap<>();
    public final Map<Integer, Float> baseLevels = new HashMap<>();
    public float[] split;
    /** The last preview frame rendered and the texture it was drawn into. */
    public byte[] frame;
    public int frameTexture;
    public float blur;
    public byte[] blurResources;
    public String lightPath;
    public String whitePath, colorfitDir;
    public boolean zoomOn;
    public float[] zoom = new float[4];

    public static MakeupJniSdk getPrimary() {
        return primary;
    }

    public static MakeupJniSdk getSecondary() {
        return secondary;
    }

    public String nativeGetSdkVersion() {
        return "stand-in";
    }

    public String nativeGetBeautyRemoveSpeckles() {
        return "";
    }

    public String nativeGetBeautyChatty() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    public String nativeGetBeautyRemoveLog() {
        return "";
    }

    public boolean nativeCreateHandle(Context context, byte[] faceModel, byte[] poseModel, byte[] beautifyModel,
                                      int width, int height, int orientation) {
        created = true;
        nativeResetHandle(width, height, orientation);
        return true;
    }

    public void nativeSetBeautifyLog(boolean on) {
    }

    public void nativeOpenBeautifyBrightness(boolean on) {
    }

    public int nativeOpenBeautifyBase(int kind, float level) {
        baseLevels.put(kind, level);
        return 0;
    }

    public int nativeSetBeautifyFilter(boolean inUse, String whitePath, String colorfitDir, boolean flag) {
        this.whitePath = inUse ? whitePath : null;
        this.colorfitDir = colorfitDir;
        return 0;
    }

    public int nativeBeautifySetParam(BeautifyEntity entity, Bitmap[] m0, Bitmap[] m1, Bitmap[] m2, Bitmap[] m3,
                                      float[] points, int pointCount) {
        params.put(entity.getBeautyType(), entity);
        masks.put(entity.getBeautyType(), new Bitmap[][] {m0, m1, m2, m3});
        keyPoints.put(entity.getBeautyType(), points);
        return 0;
    }

    public int nativeBeautifyTransparency(BeautifyEntity entity) {
        transparencies.put(entity.getBeautyType(), entity);
        return 0;
    }

    public int nativeBeautifySplit(float pos, int flag, float pos2, int flag2) {
        split = new float[] {pos, flag, pos2, flag2};
        return 0;
    }

    public int nativeBeautifyBlur(float strength) {
        blur = strength;
        return 0;
    }

    public int nativeSetBeautifySmartLight(String path) {
        lightPath = path;
        return 0;
    }

    public int nativeLoadBlurResources(byte[] model) {
        blurResources = model;
        return 0;
    }

    public void nativeSetZoomSwitchPosition(boolean on, float x, float y) {
        zoomOn = on;
        zoom[0] = x;
        zoom[1] = y;
    }

    public void nativeSetZoomScaleRadius(float scale, float radius) {
        zoom[2] = scale;
        zoom[3] = radius;
    }

    public void nativeResetHandle(int width, int height, int orientation) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public void nativeResetFaceTracker() {
    }

    public int nativeFaceRenderRealtime(byte[] nv21, int imageType, int width, int height, boolean lips,
                                        boolean lipsFlag, boolean eye, boolean eyeShadow, boolean contactLens,
                                        boolean brow, boolean browFlag, boolean b1, boolean b2, int texture) {
        frame = nv21;
        frameTexture = texture;
        return 0;
    }

    public int nativeFaceSegmentRealtime(byte[] nv21, int imageType, int width, int height, int orientation,
                                         byte[] segment) {
        return 0;
    }

    public int nativeFaceBlurRealtime(byte[] segment, int width, int height, int texture, int outTexture) {
        return 0;
    }

    public int nativeFaceLightRealtime(int width, int height, int texture, int outTexture) {
        return 0;
    }

    /** Set by a test: the pictures hold no face, and a picture render answers so. */
    public static boolean noFace;

    public int nativeFaceRenderPostprocessing(Bitmap input, int imageType, Bitmap output, boolean lips,
                                              boolean lipsFlag, boolean eye, boolean eyeShadow,
                                              boolean contactLens, boolean brow, boolean browFlag,
                                              boolean b1, boolean b2, boolean b3) {
        if (noFace) {
            return MakeupEnums.FaceRenderResult.MegMakeUpFaceRenderNotFindFace.ordinal();
        }
        // Native code writes the output's pixels in place, mutable or not: so does this copy.
        ByteBuffer pixels = ByteBuffer.allocate(Math.max(input.getByteCount(), output.getByteCount()));
        input.copyPixelsToBuffer(pixels);
        pixels.rewind();
        output.copyPixelsFromBuffer(pixels);
        return 0;
    }

    public int nativeReleaseHandle() {
        created = false;
        return 0;
    }

    public int nativeGetFaceQuality() {
        return 0;
    }
}
