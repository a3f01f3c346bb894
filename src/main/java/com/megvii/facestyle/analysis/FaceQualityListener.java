/*
 * Receives an int face-quality code, which the implementer compares with FaceQuality ordinals.
 */
package com.megvii.facestyle.analysis;

public interface FaceQualityListener {
    void onFaceQuality(int faceQuality);
}
