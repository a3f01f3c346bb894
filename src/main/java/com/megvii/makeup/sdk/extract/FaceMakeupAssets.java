/*
 * Builds process-wide static tables of makeup bitmaps and landmark point buffers, which other code
 * reads by slot index. initialize first prepares the model, then loadAssets runs a MaskBitmapCache
 * over the supplied image bytes and takes its bitmap arrays as sources. initialize then pairs
 * those sources into the per-slot bitmap tables, attaches hard-coded landmark buffers to the slots
 * and rebuilds the list of mask pairs. Several slots hold the same PointBuffer object, so an edit
 * to that buffer's values is seen through every slot that holds it. zoomScale is a separate lookup
 * from four exact scale values to factors.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import java.util.Vector;

/**
 * All state lives in static fields, so every caller sees the tables written by the most recent
 * initialize call, and a second call overwrites the first call's entries.
 */
public class FaceMakeupAssets {
    /*
     * 眉毛数据
     * */
    public static Bitmap[][] eyebrowBitmaps = new Bitmap[6][2];
    /**
     * Slot 0 gets the first hard-coded 16-point buffer built in initialize and slot 1 the second.
     * Each holds its points as x,y pairs in indices 0 to 31.
     */
    public static PointBuffer[] eyebrowLandmarks = new PointBuffer[6];

    /*
     * 腮红201
     * */
    public static Bitmap[][] blusher201Bitmaps = new Bitmap[6][2];

    /*
     腮红
    * */
    public static Bitmap[][] blusherBitmaps = new Bitmap[6][2];
    /**
     * Despite the name, slots 0 to 3 are filled in the same loop as blusherBitmaps. All four point
     * at the single 81-point buffer, and slots 4 and 5 stay null.
     */
    public static PointBuffer[] eyeshadowLandmarks = new PointBuffer[6];


     /*
        眼影
     * */
    public static Bitmap[][] eyeshadowBitmaps = new Bitmap[6][2];
    /**
     * Slots 0 to 4 are filled in the same loop as eyeshadowBitmaps, each with the same 81-point
     * buffer used by eyeshadowLandmarks. Slot 5 stays null.
     */
    public static PointBuffer[] eyelinerLandmarks = new PointBuffer[6];

    /*
     * 眼影301
     * */
    public static Bitmap[][] eyeshadow301Bitmaps = new Bitmap[6][2];

    /*
     * 眼影302
     * */
    public static Bitmap[][] eyeshadow302Bitmaps = new Bitmap[6][2];

    /*
     * 眼影303
     * */
    public static Bitmap[][] eyeshadow303Bitmaps = new Bitmap[6][2];


    /*
     * 口型高光，阴影，阴影蒙版
     * */
    public static Vector<Pair<Bitmap[], Bitmap[]>> maskPairs = new Vector<Pair<Bitmap[], Bitmap[]>>();
    /**
     * initialize points all six slots at one 38-point buffer, so they are the same object, not
     * copies.
     */
    public static PointBuffer[] maskLandmarks = new PointBuffer[6];
    /**
     * Nine rows of three indices, each entry between 0 and 3. final fixes only the outer
     * reference, so the rows can still be changed in place.
     */
    public static final int[][] triangleIndices = new int[][] {
            {0, 1, 3},
            {0, 2, 3},
            {1, 0, 3},
            {0, 1, 2},
            {0, 1, 2},
            {1, 2, 0},
            {1, 2, 3},
            {2, 0, 3},
            {0, 1, 3} };

    /*
     * 基本数据
     * */
    private static Bitmap[] baseBitmaps = new Bitmap[7];
    /**
     * Each private source array is replaced in loadAssets before initialize reads it, so these
     * declared sizes do not limit the indices read later.
     */
    private static Bitmap[] eyeshadowSource = new Bitmap[10];
    private static Bitmap[] eyebrowSource = new Bitmap[2];

    private static Bitmap[] blusherSource = new Bitmap[10];

    private static Bitmap[] blusher201Source = new Bitmap[4];
    private static Bitmap[] eyeshadow301Source = new Bitmap[8];
    private static Bitmap[] eyeshadow302Source = new Bitmap[8];
    private static Bitmap[] eyeshadow303Source = new Bitmap[8];

    /**
     * Matches with exact float equality, so only the literal values 13.8f, 14.0f, 14.2f and 14.5f
     * hit a branch. For example, zoomScale(14.0f) returns 0.975f. A computed value that only
     * rounds to 14.0 in decimal, or 14.1f, falls through.
     */
    public static float zoomScale(float scaleFactor) {
        if (scaleFactor == 13.8f) {
            return 0.9f;
        } else if (scaleFactor == 14.0f) {
            return 0.975f;
        } else if (scaleFactor == 14.2f) {
            return 1.125f;
        } else if (scaleFactor == 14.5f) {
            return 1.2f;
        }

        // Any unmatched input, including 0, negative values and NaN, gives 0.0f. Callers that
        // multiply by the result get zero.
        return 0.0f;
    }

    private static boolean loadAssets(Context resources, byte[] imageData) {
        // The cache is built from the context and raw image bytes. loadModel and distributeBitmaps
        // are then called in that order on the same instance.
        MaskBitmapCache mbc = new MaskBitmapCache(resources, imageData);
        mbc.loadModel();

        // The static arrays of MaskBitmapCache are read only after both calls on this instance
        // have returned.
        mbc.distributeBitmaps();
        // These assignments replace the pre-sized arrays declared above with the cache's own
        // arrays, so every source length below is whatever MaskBitmapCache provides.
        blusherSource = MaskBitmapCache.blusherBitmaps;
        eyeshadowSource = MaskBitmapCache.eyeshadowBitmaps;
        eyebrowSource = MaskBitmapCache.eyebrowBitmaps;
        baseBitmaps = MaskBitmapCache.shadingBitmaps;
        blusher201Source = MaskBitmapCache.blusher201Bitmaps;
        eyeshadow301Source = MaskBitmapCache.eyeshadow301Bitmaps;
        eyeshadow302Source = MaskBitmapCache.eyeshadow302Bitmaps;
        eyeshadow303Source = MaskBitmapCache.eyeshadow303Bitmaps;

        return true;
    }

    /**
     * Builds every static table from the prepared model and the cached bitmaps. Each call clears
     * maskPairs and adds its four entries again. The other tables are overwritten slot by slot.
     */
    public static boolean initialize(Context resources, byte[] imageData) {
        // The model step runs before the assets are loaded on every call, including repeated
        // calls.
        ModelAssets.prepareModel(resources); // 加载模型

        if (!loadAssets(resources, imageData)) { // 加载素材
            return false;
        }

        /*
         * Loading facing data
         * */
        Vector<PointBuffer> faceVector = new Vector<PointBuffer>();

        // Sixteen points occupy indices 0 to 31 as x,y pairs. Although written as literals, points
        // 8 to 15 follow the same pattern the later buffers compute: each x is 454 minus an x from
        // points 0 to 7, with y unchanged. For example, point 8 is (96, 89), and 454 - 358 = 96
        // gives point 4's mirror. This buffer becomes faceVector entry 0 and eyebrowLandmarks[0].
        PointBuffer leftFaceLandmarks = new PointBuffer(16);
        leftFaceLandmarks.values[0] = 37;
        leftFaceLandmarks.values[1] = 84;
        leftFaceLandmarks.values[2] = 111;
        leftFaceLandmarks.values[3] = 52;
        leftFaceLandmarks.values[4] = 190;
        leftFaceLandmarks.values[5] = 47;
        leftFaceLandmarks.values[6] = 273;
        leftFaceLandmarks.values[7] = 51;
        leftFaceLandmarks.values[8] = 358;
        leftFaceLandmarks.values[9] = 89;
        leftFaceLandmarks.values[10] = 273;
        leftFaceLandmarks.values[11] = 75;
        leftFaceLandmarks.values[12] = 190;
        leftFaceLandmarks.values[13] = 76;
        leftFaceLandmarks.values[14] = 111;
        leftFaceLandmarks.values[15] = 92;
        leftFaceLandmarks.values[16] = 96;
        leftFaceLandmarks.values[17] = 89;
        leftFaceLandmarks.values[18] = 181;
        leftFaceLandmarks.values[19] = 51;
        leftFaceLandmarks.values[20] = 264;
        leftFaceLandmarks.values[21] = 47;
        leftFaceLandmarks.values[22] = 343;
        leftFaceLandmarks.values[23] = 52;
        leftFaceLandmarks.values[24] = 417;
        leftFaceLandmarks.values[25] = 84;
        leftFaceLandmarks.values[26] = 343;
        leftFaceLandmarks.values[27] = 92;
        leftFaceLandmarks.values[28] = 264;
        leftFaceLandmarks.values[29] = 76;
        leftFaceLandmarks.values[30] = 181;
        leftFaceLandmarks.values[31] = 75;
        faceVector.add(leftFaceLandmarks);

        // Built the same way as the buffer above, and it becomes faceVector entry 1 and
        // eyebrowLandmarks[1]. Point 8 is (79, 93), the mirror of point 4 at (375, 93), because
        // 454 - 375 = 79.
        PointBuffer leftFaceLandmarks1 = new PointBuffer(16);
        leftFaceLandmarks1.values[0] = 27;
        leftFaceLandmarks1.values[1] = 75;
        leftFaceLandmarks1.values[2] = 100;
        leftFaceLandmarks1.values[3] = 49;
        leftFaceLandmarks1.values[4] = 189;
        leftFaceLandmarks1.values[5] = 48;
        leftFaceLandmarks1.values[6] = 280;
        leftFaceLandmarks1.values[7] = 52;
        leftFaceLandmarks1.values[8] = 375;
        leftFaceLandmarks1.values[9] = 93;
        leftFaceLandmarks1.values[10] = 280;
        leftFaceLandmarks1.values[11] = 83;
        leftFaceLandmarks1.values[12] = 189;
        leftFaceLandmarks1.values[13] = 85;
        leftFaceLandmarks1.values[14] = 100;
        leftFaceLandmarks1.values[15] = 92;
        leftFaceLandmarks1.values[16] = 79;
        leftFaceLandmarks1.values[17] = 93;
        leftFaceLandmarks1.values[18] = 174;
        leftFaceLandmarks1.values[19] = 52;
        leftFaceLandmarks1.values[20] = 265;
        leftFaceLandmarks1.values[21] = 48;
        leftFaceLandmarks1.values[22] = 354;
        leftFaceLandmarks1.values[23] = 49;
        leftFaceLandmarks1.values[24] = 427;
        leftFaceLandmarks1.values[25] = 75;
        leftFaceLandmarks1.values[26] = 354;
        leftFaceLandmarks1.values[27] = 92;
        leftFaceLandmarks1.values[28] = 265;
        leftFaceLandmarks1.values[29] = 85;
        leftFaceLandmarks1.values[30] = 174;
        leftFaceLandmarks1.values[31] = 83;
        faceVector.add(leftFaceLandmarks1);

        PointBuffer leftFaceLandmarks2 = new PointBuffer(16);
        leftFaceLandmarks2.values[0] = 45;
        leftFaceLandmarks2.values[1] = 84;
        leftFaceLandmarks2.values[2] = 107;
        leftFaceLandmarks2.values[3] = 52;
        leftFaceLandmarks2.values[4] = 186;
        leftFaceLandmarks2.values[5] = 35;
        leftFaceLandmarks2.values[6] = 264;
        leftFaceLandmarks2.values[7] = 28;
        leftFaceLandmarks2.values[8] = 350;
        leftFaceLandmarks2.values[9] = 85;
        leftFaceLandmarks2.values[10] = 264;
        leftFaceLandmarks2.values[11] = 51;
        leftFaceLandmarks2.values[12] = 186;
        leftFaceLandmarks2.values[13] = 64;
        leftFaceLandmarks2.values[14] = 107;
        leftFaceLandmarks2.values[15] = 89;
        // Points 8 to 15 are computed from points 0 to 7 by reflecting x about 227 (x becomes 454
        // - x) and copying y. The source points go in the order 4, 3, 2, 1, 0, 7, 6, 5. For
        // example, values[16] = 454 - 350 = 104 and values[17] = 85. Points 0 to 7 must be written
        // first, since these lines read them.
        leftFaceLandmarks2.values[16] = 454 - leftFaceLandmarks2.values[8];
        leftFaceLandmarks2.values[17] = leftFaceLandmarks2.values[9];
        leftFaceLandmarks2.values[18] = 454 - leftFaceLandmarks2.values[6];
        leftFaceLandmarks2.values[19] = leftFaceLandmarks2.values[7];
        leftFaceLandmarks2.values[20] = 454 - leftFaceLandmarks2.values[4];
        leftFaceLandmarks2.values[21] = leftFaceLandmarks2.values[5];
        leftFaceLandmarks2.values[22] = 454 - leftFaceLandmarks2.values[2];
        leftFaceLandmarks2.values[23] = leftFaceLandmarks2.values[3];
        leftFaceLandmarks2.values[24] = 454 - leftFaceLandmarks2.values[0];
        leftFaceLandmarks2.values[25] = leftFaceLandmarks2.values[1];
        leftFaceLandmarks2.values[26] = 454 - leftFaceLandmarks2.values[14];
        leftFaceLandmarks2.values[27] = leftFaceLandmarks2.values[15];
        leftFaceLandmarks2.values[28] = 454 - leftFaceLandmarks2.values[12];
        leftFaceLandmarks2.values[29] = leftFaceLandmarks2.values[13];
        leftFaceLandmarks2.values[30] = 454 - leftFaceLandmarks2.values[10];
        leftFaceLandmarks2.values[31] = leftFaceLandmarks2.values[11];
        faceVector.add(leftFaceLandmarks2);

        PointBuffer leftFaceLandmarks3 = new PointBuffer(16);
        leftFaceLandmarks3.values[0] = 69;
        leftFaceLandmarks3.values[1] = 83;
        leftFaceLandmarks3.values[2] = 123;
        leftFaceLandmarks3.values[3] = 63;
        leftFaceLandmarks3.values[4] = 206;
        leftFaceLandmarks3.values[5] = 46;
        leftFaceLandmarks3.values[6] = 299;
        leftFaceLandmarks3.values[7] = 37;
        leftFaceLandmarks3.values[8] = 390;
        leftFaceLandmarks3.values[9] = 75;
        leftFaceLandmarks3.values[10] = 299;
        leftFaceLandmarks3.values[11] = 60;
        leftFaceLandmarks3.values[12] = 206;
        leftFaceLandmarks3.values[13] = 77;
        leftFaceLandmarks3.values[14] = 123;
        leftFaceLandmarks3.values[15] = 97;
        // Same reflection as the previous buffer: point 8 becomes (454 - 390, 75) = (64, 75),
        // taken from point 4.
        leftFaceLandmarks3.values[16] = 454 - leftFaceLandmarks3.values[8];
        leftFaceLandmarks3.values[17] = leftFaceLandmarks3.values[9];
        leftFaceLandmarks3.values[18] = 454 - leftFaceLandmarks3.values[6];
        leftFaceLandmarks3.values[19] = leftFaceLandmarks3.values[7];
        leftFaceLandmarks3.values[20] = 454 - leftFaceLandmarks3.values[4];
        leftFaceLandmarks3.values[21] = leftFaceLandmarks3.values[5];
        leftFaceLandmarks3.values[22] = 454 - leftFaceLandmarks3.values[2];
        leftFaceLandmarks3.values[23] = leftFaceLandmarks3.values[3];
        leftFaceLandmarks3.values[24] = 454 - leftFaceLandmarks3.values[0];
        leftFaceLandmarks3.values[25] = leftFaceLandmarks3.values[1];
        leftFaceLandmarks3.values[26] = 454 - leftFaceLandmarks3.values[14];
        leftFaceLandmarks3.values[27] = leftFaceLandmarks3.values[15];
        leftFaceLandmarks3.values[28] = 454 - leftFaceLandmarks3.values[12];
        leftFaceLandmarks3.values[29] = leftFaceLandmarks3.values[13];
        leftFaceLandmarks3.values[30] = 454 - leftFaceLandmarks3.values[10];
        leftFaceLandmarks3.values[31] = leftFaceLandmarks3.values[11];
        faceVector.add(leftFaceLandmarks3);

        PointBuffer leftFaceLandmarks4 = new PointBuffer(16);
        leftFaceLandmarks4.values[0] = 65;
        leftFaceLandmarks4.values[1] = 79;
        leftFaceLandmarks4.values[2] = 146;
        leftFaceLandmarks4.values[3] = 40;
        leftFaceLandmarks4.values[4] = 227;
        leftFaceLandmarks4.values[5] = 30;
        leftFaceLandmarks4.values[6] = 308;
        leftFaceLandmarks4.values[7] = 31;
        leftFaceLandmarks4.values[8] = 389;
        leftFaceLandmarks4.values[9] = 95;
        leftFaceLandmarks4.values[10] = 308;
        leftFaceLandmarks4.values[11] = 61;
        leftFaceLandmarks4.values[12] = 227;
        leftFaceLandmarks4.values[13] = 66;
        leftFaceLandmarks4.values[14] = 146;
        leftFaceLandmarks4.values[15] = 80;
        // Unlike the two buffers above, points 8 to 15 reuse earlier coordinates directly with no
        // 454 reflection. Point 8 is (65, 95), point 9 is (146, 31), point 10 is (227, 30), point
        // 11 is (308, 40), point 12 is (389, 79), point 13 is (308, 80), point 14 is (227, 66) and
        // point 15 is (146, 61).
        leftFaceLandmarks4.values[16] = 65;
        leftFaceLandmarks4.values[17] = leftFaceLandmarks4.values[9];
        leftFaceLandmarks4.values[18] = leftFaceLandmarks4.values[14];
        leftFaceLandmarks4.values[19] = leftFaceLandmarks4.values[7];
        leftFaceLandmarks4.values[20] = leftFaceLandmarks4.values[12];
        leftFaceLandmarks4.values[21] = leftFaceLandmarks4.values[5];
        leftFaceLandmarks4.values[22] = leftFaceLandmarks4.values[10];
        leftFaceLandmarks4.values[23] = leftFaceLandmarks4.values[3];
        leftFaceLandmarks4.values[24] = leftFaceLandmarks4.values[8];
        leftFaceLandmarks4.values[25] = leftFaceLandmarks4.values[1];
        leftFaceLandmarks4.values[26] = leftFaceLandmarks4.values[10];
        leftFaceLandmarks4.values[27] = 80;
        leftFaceLandmarks4.values[28] = leftFaceLandmarks4.values[12];
        leftFaceLandmarks4.values[29] = leftFaceLandmarks4.values[13];
        leftFaceLandmarks4.values[30] = leftFaceLandmarks4.values[14];
        leftFaceLandmarks4.values[31] = leftFaceLandmarks4.values[11];
        faceVector.add(leftFaceLandmarks4);

        /*
         * 加载眉毛数据
         * */
        for (int i = 0; i < 2; ++i) {

            // Only slots 0 and 1 are filled, and only column 0, so eyebrowBitmaps[i][1] and slots
            // 2 to 5 stay null. eyebrowSource must hold at least two bitmaps.
            eyebrowLandmarks[i] = faceVector.get(i);
            // 眉毛资源
            eyebrowBitmaps[i][0] = eyebrowSource[i];
        }

        /*
         * 加载腮红，眼影数据
         * */
        PointBuffer eyeshadowLandmark = new PointBuffer(81);
        // 81 points stored as x,y pairs fill indices 0 to 161. This one buffer is shared by
        // reference with every blusher and eyeshadow slot, so changing a value here moves all of
        // them.
        eyeshadowLandmark.values[0] = 362.87f;
        eyeshadowLandmark.values[1] = 517.022f;
        eyeshadowLandmark.values[2] = 320.142f;
        eyeshadowLandmark.values[3] = 521.374f;
        eyeshadowLandmark.values[4] = 408.491f;
        eyeshadowLandmark.values[5] = 529.15f;
        eyeshadowLandmark.values[6] = 363.114f;
        eyeshadowLandmark.values[7] = 503.056f;
        eyeshadowLandmark.values[8] = 361.258f;
        eyeshadowLandmark.values[9] = 533.356f;
        eyeshadowLandmark.values[10] = 338.816f;
        eyeshadowLandmark.values[11] = 507.826f;
        eyeshadowLandmark.values[12] = 338.569f;
        eyeshadowLandmark.values[13] = 529.143f;
        eyeshadowLandmark.values[14] = 388.817f;
        eyeshadowLandmark.values[15] = 510.407f;
        eyeshadowLandmark.values[16] = 385.686f;
        eyeshadowLandmark.values[17] = 531.579f;
        eyeshadowLandmark.values[18] = 555.843f;
        eyeshadowLandmark.values[19] = 515.516f;
        eyeshadowLandmark.values[20] = 512.377f;
        eyeshadowLandmark.values[21] = 527.556f;
        eyeshadowLandmark.values[22] = 599.29f;
        eyeshadowLandmark.values[23] = 516.917f;
        eyeshadowLandmark.values[24] = 555.168f;
        eyeshadowLandmark.values[25] = 500.493f;
        eyeshadowLandmark.values[26] = 558.566f;
        eyeshadowLandmark.values[27] = 530.507f;
        eyeshadowLandmark.values[28] = 530.623f;
        eyeshadowLandmark.values[29] = 508.916f;
        eyeshadowLandmark.values[30] = 534.66f;
        eyeshadowLandmark.values[31] = 529.838f;
        eyeshadowLandmark.values[32] = 579.79f;
        eyeshadowLandmark.values[33] = 504.217f;
        eyeshadowLandmark.values[34] = 581.091f;
        eyeshadowLandmark.values[35] = 525.591f;

        // Points 18 to 80 continue in the same layout, with an x at each even index and a y at the
        // following odd index, up to index 161.
        eyeshadowLandmark.values[36] = 276.762f;
        eyeshadowLandmark.values[37] = 459.298f;
        eyeshadowLandmark.values[38] = 408.513f;
        eyeshadowLandmark.values[39] = 447.123f;
        eyeshadowLandmark.values[40] = 340.471f;
        eyeshadowLandmark.values[41] = 430.59f;
        eyeshadowLandmark.values[42] = 341.387f;
        eyeshadowLandmark.values[43] = 455.362f;
        eyeshadowLandmark.values[44] = 304.96f;
        eyeshadowLandmark.values[45] = 436.591f;
        eyeshadowLandmark.values[46] = 308.812f;
        eyeshadowLandmark.values[47] = 456.361f;
        eyeshadowLandmark.values[48] = 375.967f;
        eyeshadowLandmark.values[49] = 431.931f;
        eyeshadowLandmark.values[50] = 374.994f;
        eyeshadowLandmark.values[51] = 454.486f;
        eyeshadowLandmark.values[52] = 506.207f;
        eyeshadowLandmark.values[53] = 444.851f;
        eyeshadowLandmark.values[54] = 638.774f;
        eyeshadowLandmark.values[55] = 455.753f;
        eyeshadowLandmark.values[56] = 574.439f;
        eyeshadowLandmark.values[57] = 427.733f;
        eyeshadowLandmark.values[58] = 573.854f;
        eyeshadowLandmark.values[59] = 450.0f;
        eyeshadowLandmark.values[60] = 538.586f;
        eyeshadowLandmark.values[61] = 430.184f;
        eyeshadowLandmark.values[62] = 540.05f;
        eyeshadowLandmark.values[63] = 450.733f;
        eyeshadowLandmark.values[64] = 610.112f;
        eyeshadowLandmark.values[65] = 433.456f;
        eyeshadowLandmark.values[66] = 606.535f;
        eyeshadowLandmark.values[67] = 451.426f;
        eyeshadowLandmark.values[68] = 463.164f;
        eyeshadowLandmark.values[69] = 641.757f;
        eyeshadowLandmark.values[70] = 463.487f;
        eyeshadowLandmark.values[71] = 675.654f;
        eyeshadowLandmark.values[72] = 432.965f;
        eyeshadowLandmark.values[73] = 527.003f;
        eyeshadowLandmark.values[74] = 490.61f;
        eyeshadowLandmark.values[75] = 524.751f;
        eyeshadowLandmark.values[76] = 420.762f;
        eyeshadowLandmark.values[77] = 618.361f;
        eyeshadowLandmark.values[78] = 505.594f;
        eyeshadowLandmark.values[79] = 617.233f;
        eyeshadowLandmark.values[80] = 408.447f;
        eyeshadowLandmark.values[81] = 652.453f;
        eyeshadowLandmark.values[82] = 517.967f;
        eyeshadowLandmark.values[83] = 651.52f;
        eyeshadowLandmark.values[84] = 434.546f;
        eyeshadowLandmark.values[85] = 666.303f;
        eyeshadowLandmark.values[86] = 492.494f;
        eyeshadowLandmark.values[87] = 665.683f;
        eyeshadowLandmark.values[88] = 377.404f;
        eyeshadowLandmark.values[89] = 719.558f;
        eyeshadowLandmark.values[90] = 553.483f;
        eyeshadowLandmark.values[91] = 720.042f;
        eyeshadowLandmark.values[92] = 463.767f;
        eyeshadowLandmark.values[93] = 714.328f;
        eyeshadowLandmark.values[94] = 463.872f;
        eyeshadowLandmark.values[95] = 728.005f;
        eyeshadowLandmark.values[96] = 445.074f;
        eyeshadowLandmark.values[97] = 711.068f;
        eyeshadowLandmark.values[98] = 482.533f;
        eyeshadowLandmark.values[99] = 710.886f;
        eyeshadowLandmark.values[100] = 410.653f;
        eyeshadowLandmark.values[101] = 714.469f;
        eyeshadowLandmark.values[102] = 518.377f;
        eyeshadowLandmark.values[103] = 714.485f;
        eyeshadowLandmark.values[104] = 420.973f;
        eyeshadowLandmark.values[105] = 723.81f;
        eyeshadowLandmark.values[106] = 508.175f;
        eyeshadowLandmark.values[107] = 723.942f;
        eyeshadowLandmark.values[108] = 464.471f;
        eyeshadowLandmark.values[109] = 753.378f;
        eyeshadowLandmark.values[110] = 464.219f;
        eyeshadowLandmark.values[111] = 778.666f;
        eyeshadowLandmark.values[112] = 417.469f;
        eyeshadowLandmark.values[113] = 743.682f;
        eyeshadowLandmark.values[114] = 512.279f;
        eyeshadowLandmark.values[115] = 743.761f;
        eyeshadowLandmark.values[116] = 398.016f;
        eyeshadowLandmark.values[117] = 747.889f;
        eyeshadowLandmark.values[118] = 424.459f;
        eyeshadowLandmark.values[119] = 769.53f;
        eyeshadowLandmark.values[120] = 504.169f;
        eyeshadowLandmark.values[121] = 769.733f;
        eyeshadowLandmark.values[122] = 531.603f;
        eyeshadowLandmark.values[123] = 748.112f;
        eyeshadowLandmark.values[124] = 246.552f;
        eyeshadowLandmark.values[125] = 526.588f;
        eyeshadowLandmark.values[126] = 673.195f;
        eyeshadowLandmark.values[127] = 518.348f;
        eyeshadowLandmark.values[128] = 469.935f;
        eyeshadowLandmark.values[129] = 882.101f;
        eyeshadowLandmark.values[130] = 250.866f;
        eyeshadowLandmark.values[131] = 577.321f;
        eyeshadowLandmark.values[132] = 259.794f;
        eyeshadowLandmark.values[133] = 626.09f;
        eyeshadowLandmark.values[134] = 271.993f;
        eyeshadowLandmark.values[135] = 674.15f;
        eyeshadowLandmark.values[136] = 287.78f;
        eyeshadowLandmark.values[137] = 721.127f;
        eyeshadowLandmark.values[138] = 310.595f;
        eyeshadowLandmark.values[139] = 764.725f;
        eyeshadowLandmark.values[140] = 339.472f;
        eyeshadowLandmark.values[141] = 804.5f;
        eyeshadowLandmark.values[142] = 373.502f;
        eyeshadowLandmark.values[143] = 840.386f;
        eyeshadowLandmark.values[144] = 415.114f;
        eyeshadowLandmark.values[145] = 870.392f;
        eyeshadowLandmark.values[146] = 670.83f;
        eyeshadowLandmark.values[147] = 568.596f;
        eyeshadowLandmark.values[148] = 664.201f;
        eyeshadowLandmark.values[149] = 617.428f;
        eyeshadowLandmark.values[150] = 655.01f;
        eyeshadowLandmark.values[151] = 666.074f;
        eyeshadowLandmark.values[152] = 642.338f;
        eyeshadowLandmark.values[153] = 713.585f;
        eyeshadowLandmark.values[154] = 621.823f;
        eyeshadowLandmark.values[155] = 757.984f;
        eyeshadowLandmark.values[156] = 595.07f;
        eyeshadowLandmark.values[157] = 798.389f;
        eyeshadowLandmark.values[158] = 562.773f;
        eyeshadowLandmark.values[159] = 835.54f;
        eyeshadowLandmark.values[160] = 523.51f;
        eyeshadowLandmark.values[161] = 867.696f;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;

        // Row i takes source bitmaps 2i and 2i+1; for example, row 2 gets blusherSource[4] and
        // blusherSource[5]. Indices 0 to 7 are read, so blusherSource needs at least eight
        // entries, and rows 4 and 5 stay null. The same pass also gives eyeshadowLandmarks slots 0
        // to 3 the shared 81-point buffer.
        for (int i = 0; i < 4; ++i) {
            // 贴图数据
            eyeshadowLandmarks[i] = eyeshadowLandmark;
            // 腮红资源
            blusherBitmaps[i][0] = blusherSource[2 * i];
            blusherBitmaps[i][1] = blusherSource[2 * i + 1];
        }

        // Indices 0 to 9 are read, so the eyeshadow source needs at least ten bitmaps. Row 5 stays
        // null.
        for (int i = 0; i < 5; ++i) {
            eyelinerLandmarks[i] = eyeshadowLandmark;
            // 眼影数据
            eyeshadowBitmaps[i][0] = eyeshadowSource[2 * i];
            eyeshadowBitmaps[i][1] = eyeshadowSource[2 * i + 1];
        }

        /*
         * Load the mask data
         * */
        PointBuffer   maskLandmarks0 = new PointBuffer(38);
        // Thirty-eight points fill indices 0 to 75 as x,y pairs. The first nine points all have x
        // 548, with y rising from 682 to 1005.
        maskLandmarks0.values[0] = 548f;
        maskLandmarks0.values[1] = 682f;

        maskLandmarks0.values[2] = 548f;
        maskLandmarks0.values[3] = 722f;

        maskLandmarks0.values[4] = 548f;
        maskLandmarks0.values[5] = 762f;

        maskLandmarks0.values[6] = 548f;
        maskLandmarks0.values[7] = 802f;

        maskLandmarks0.values[8] = 548f;
        maskLandmarks0.values[9] = 842f;

        maskLandmarks0.values[10] = 548f;
        maskLandmarks0.values[11] = 885f;

        maskLandmarks0.values[12] = 548f;
        maskLandmarks0.values[13] = 925f;

        maskLandmarks0.values[14] = 548f;
        maskLandmarks0.values[15] = 965f;

        maskLandmarks0.values[16] = 548f;
        maskLandmarks0.values[17] = 1005f;

        maskLandmarks0.values[18] = 236f;
        maskLandmarks0.values[19] = 658f;

        maskLandmarks0.values[20] = 329f;
        maskLandmarks0.values[21] = 613f;

        maskLandmarks0.values[22] = 433f;
        maskLandmarks0.values[23] = 683f;

        maskLandmarks0.values[24] = 329f;
        maskLandmarks0.values[25] = 704f;

        maskLandmarks0.values[26] = 470f;
        maskLandmarks0.values[27] = 682f;

        maskLandmarks0.values[28] = 440f;
        maskLandmarks0.values[29] = 963f;

        maskLandmarks0.values[30] = 656f;
        maskLandmarks0.values[31] = 963f;

        maskLandmarks0.values[32] = 626f;
        maskLandmarks0.values[33] = 682f;

        maskLandmarks0.values[34] = 363f;
        maskLandmarks0.values[35] = 1126f;

        maskLandmarks0.values[36] = 548f;
        maskLandmarks0.values[37] = 1091f;

        maskLandmarks0.values[38] = 733f;
        maskLandmarks0.values[39] = 1126f;

        maskLandmarks0.values[40] = 548f;
        maskLandmarks0.values[41] = 1225f;

        maskLandmarks0.values[42] = 104f;
        maskLandmarks0.values[43] = 963f;

        maskLandmarks0.values[44] = 171f;
        maskLandmarks0.values[45] = 1159f;

        maskLandmarks0.values[46] = 247f;
        maskLandmarks0.values[47] = 1267f;

        maskLandmarks0.values[48] = 548f;
        maskLandmarks0.values[49] = 1414f;

        maskLandmarks0.values[50] = 849f;
        maskLandmarks0.values[51] = 1267f;

        maskLandmarks0.values[52] = 925f;
        maskLandmarks0.values[53] = 1159f;

        maskLandmarks0.values[54] = 992f;
        maskLandmarks0.values[55] = 963f;

        maskLandmarks0.values[56] = 767f;
        maskLandmarks0.values[57] = 413f;

        maskLandmarks0.values[58] = 1037f;
        maskLandmarks0.values[59] = 658f;

        maskLandmarks0.values[60] = 877f;
        maskLandmarks0.values[61] = 212f;

        maskLandmarks0.values[62] = 1007f;
        maskLandmarks0.values[63] = 620f;

        maskLandmarks0.values[64] = 545f;
        maskLandmarks0.values[65] = 944f;

        maskLandmarks0.values[66] = 540f;
        maskLandmarks0.values[67] = 618f;

        maskLandmarks0.values[68] = 445f;
        maskLandmarks0.values[69] = 690f;

        maskLandmarks0.values[70] = 451f;
        maskLandmarks0.values[71] = 868f;

        maskLandmarks0.values[72] = 652f;
        maskLandmarks0.values[73] = 686f;

        maskLandmarks0.values[74] = 638f;
        maskLandmarks0.values[75] = 863f;

        // Reads baseBitmaps indices 0 to 6, so the shading array taken from the cache needs at
        // least seven entries. Otherwise this loop throws ArrayIndexOutOfBoundsException.
        Bitmap[] maskBitmaps = new Bitmap[7];
        for (int i = 0; i < 7; ++i) {
            maskBitmaps[i] = baseBitmaps[i];
        }

        // Every mask slot gets the same buffer reference, so all six see the same coordinates.
        for (int i = 0; i < 6; ++i) {
            maskLandmarks[i] = maskLandmarks0;
        }

        // Clearing first keeps the list at exactly four pairs. Without it, a second initialize
        // call would leave eight entries, with the old pairs still holding the earlier bitmaps.
        maskPairs.clear();
        // Each pair holds a first array of two or three layer bitmaps and a second array with only
        // maskBitmaps[6]. In order, the pairs use layers {1, 2, 5}, {1, 2, 4}, {0, 3} and {2, 4}.
        Bitmap[] maskBitmaps0 = new Bitmap[1];
        maskBitmaps0[0] = maskBitmaps[6];

        Bitmap[] maskBitmaps1 = new Bitmap[3];
        maskBitmaps1[0] = maskBitmaps[1];
        maskBitmaps1[1] = maskBitmaps[2];
        maskBitmaps1[2] = maskBitmaps[5];
        maskPairs.add(Pair.<Bitmap[], Bitmap[]> create(maskBitmaps1, maskBitmaps0));

        // Fresh arrays are allocated instead of writing into the previous ones, because the
        // earlier pair still refers to those arrays and would change with them.
        maskBitmaps0 = new Bitmap[1];
        maskBitmaps0[0] = maskBitmaps[6];
        maskBitmaps1 = new Bitmap[3];
        maskBitmaps1[0] = maskBitmaps[1];
        maskBitmaps1[1] = maskBitmaps[2];
        maskBitmaps1[2] = maskBitmaps[4];
        maskPairs.add(Pair.<Bitmap[], Bitmap[]> create(maskBitmaps1, maskBitmaps0));

        maskBitmaps0 = new Bitmap[1];
        maskBitmaps0[0] = maskBitmaps[6];
        maskBitmaps1 = new Bitmap[2];
        maskBitmaps1[0] = maskBitmaps[0];
        maskBitmaps1[1] = maskBitmaps[3];
        maskPairs.add(Pair.<Bitmap[], Bitmap[]> create(maskBitmaps1, maskBitmaps0));

        maskBitmaps0 = new Bitmap[1];
        maskBitmaps0[0] = maskBitmaps[6];
        maskBitmaps1 = new Bitmap[2];
        maskBitmaps1[0] = maskBitmaps[2];
        maskBitmaps1[1] = maskBitmaps[4];
        maskPairs.add(Pair.<Bitmap[], Bitmap[]> create(maskBitmaps1, maskBitmaps0));

        /*
        * 加载眼影301资源
        * */
        for (int i = 0; i < 4; ++i) {
            // 贴图数据
            eyeshadow301Bitmaps[i][0] = eyeshadow301Source[2 * i];
            // Reads eyeshadow301Source indices 0 to 7, so eight bitmaps are needed. Rows 4 and 5
            // stay null.
            eyeshadow301Bitmaps[i][1] = eyeshadow301Source[2 * i + 1];
        }

        /*
         * 加载眼影302数据
         * */
        for (int i = 0; i < 4; ++i) {
            // 贴图数据
            eyeshadow302Bitmaps[i][0] = eyeshadow302Source[2 * i];
            // Reads eyeshadow302Source indices 0 to 7, so eight bitmaps are needed. Rows 4 and 5
            // stay null.
            eyeshadow302Bitmaps[i][1] = eyeshadow302Source[2 * i + 1];
        }

        /*
         * 加载眼影303数据
         * */
        for (int i = 0; i < 4; ++i) {
            // 贴图数据
            eyeshadow303Bitmaps[i][0] = eyeshadow303Source[2 * i];
            // Reads eyeshadow303Source indices 0 to 7, so eight bitmaps are needed. Rows 4 and 5
            // stay null.
            eyeshadow303Bitmaps[i][1] = eyeshadow303Source[2 * i + 1];
        }

        /*
         * 加载腮红201资源
         * */
        for (int i = 0; i < 2; ++i) {
            // 腮红201数据
            blusher201Bitmaps[i][0] = blusher201Source[2 * i];
            // Reads blusher201Source indices 0 to 3, so four bitmaps are needed. Rows 2 to 5
            // stay null.
            blusher201Bitmaps[i][1] = blusher201Source[2 * i + 1];
        }

        // Reaching here means every table has been written. A source array shorter than the
        // indices read throws ArrayIndexOutOfBoundsException before this point rather than
        // producing false.
        return true;
    }

}
