/*
 * Defines single-bit flags for face-detail regions and landmark output modes; each value is a
 * distinct power of two from 1 to 2048, so getValue results can be OR-ed into one mask and tested
 * with AND.
 */
package com.megvii.makeup.sdk.extract;

public enum FaceDetailFlag {
    /**
     * 发际线
     */
    MGF_FACE_DETAIL_HAIRLINE(1),
    /**
     * 左眉
     */
    MGF_FACE_DETAIL_LEFT_EYEBROW(2),
    /**
     * 右眉
     */
    MGF_FACE_DETAIL_RIGHT_EYEBROW(4),
    /**
     * 左眼
     */
    MGF_FACE_DETAIL_LEFT_EYE(8),
    /**
     * 右眼
     */
    MGF_FACE_DETAIL_RIGHT_EYE(16),
    /**
     * 鼻子中线
     */
    MGF_FACE_DETAIL_NOSE_MIDLINE(32),
    /**
     * 鼻子没有鼻梁和中线的 鼻翼部分
     */
    MGF_FACE_DETAIL_NOSE(64),
    /**
     * 嘴巴
     */
    MGF_FACE_DETAIL_MOUTH(128),
    /**
     * 脸颊
     */
    MGF_FACE_DETAIL_CONTOUR(256),
    /**
     * 脸部中线
     */
    MGF_FACE_DETAIL_FACE_MIDLINE(512),
    /**
     * 输出点还是81点模型
     */
    MGF_SHOW_81_LMK(1 << 10),
    /**
     * 密集点
     */
    MGF_SHOW_DENSE_LMK(1 << 11);

    private int flagValue;

    FaceDetailFlag(int v) {
        this.flagValue = v;
    }

    /**
     * Example: LEFT_EYE | RIGHT_EYE gives 8 | 16 = 24.
     */
    public int getValue() {
        return flagValue;
    }

    @Override
    public String toString() {
        // Maps a flag's value back to a readable label; every declared constant has its own case,
        // so none of them reaches the "Failure" default.
        switch (flagValue) {
            case 1:
                return "Hair Line.";
            case 2:
                return "Left Eyebrow";
            case 4:
                return "Right Eyebrow";
            case 8:
                return "Left Eye";
            case 16:
                return "Right Eye";
            case 32:
                return "Nose Mid Line";
            case 64:
                return "Nose";
            case 128:
                return "Mouth";
            case 256:
                return "Contour";
            case 512:
                return "Face Midline";
            case 1024:
                return "Lmk 81";
            case 2048:
                return "Dense Lmk";
            default:
                return "Failure";

        }
    }

}
