package com.megvii.makeup.sdk.enums;

/**
 * Inserting or reordering a constant in any of these enums shifts the ordinal() of every constant
 * after it, so new values belong at the end.
 */
public class MakeupEnums {
    // face detect result quality
    public enum  FaceQuality {
        MegMakeUpFaceQualityOk,
        MegMakeUpFaceQualitySize,
        MegMakeUpFaceQualityCenter,
        MegMakeUpFaceQualityNoFace,
    };

    // image type
    public enum  ImageType {
        MegMakeUpImageTypeGray,      // gray
        MegMakeUpImageTypeRGB,       // RGB
        MegMakeUpImageTypeBGR,       // BGR
        MegMakeUpImageTypeRGBA,      // RGBA
        MegMakeUpImageTypeBGRA,      // BGRA
        /**
         * NV21 and NV12 are both YUV 4:2:0 semi-planar layouts; they differ only in the order of
         * the interleaved chroma bytes that follow the Y plane.
         */
        MegMakeUpImageTypeYUVNV21,   // android default
        MegMakeUpImageTypeYUVNV12,
    };

    public enum FaceRenderResult {
        MegMakeUpFaceRenderOK,//成功
        MegMakeUpFaceRenderNoLoadContext,//没有初始化
        MegMakeUpFaceRenderNoLoadHandle,//美颜句柄为空
        MegMakeUpFaceRenderImageEnpty,//底图无效
        MegMakeUpFaceRenderNotFindFace,//未找到人脸
        MegMakeUpFaceRenderFaceQualityLow,//底图质量差
        MegMakeUpFaceRenderNoFaceAttr,//无人脸属性
        MegMakeUpFaceRenderNoDetailLandmark,//无高精度特征点
        MegMakeUpFaceRenderThresholdFailed,//阈值检查失败
        MegMakeUpFaceRenderSettingNoFinish,//配置渲染过程中美颜类型为空或者误差不合法【渲染失败】
        MegMakeUpFaceRenderBeautifyFailurd, //子项美颜中有失败的项
    };

    //美妆类型
    public enum BeautifyType {
        MegMakeupBeautifyTypeLipstick,        // 唇彩
        MegMakeupBeautifyTypeEyeShadow,       // 眼影
        MegMakeupBeautifyTypeBlusher,         // 腮红
        MegMakeupBeautifyTypeEyeBrow,         // 眉毛
        MegMakeupBeautifyTypeShading,         // 修容
        MegMakeupBeautifyTypeShadingHighlight,         // 修容高光
        MegMakeupBeautifyTypeContactLens,      // 美瞳
        MegMakeupBeautifyTypeFoundation,      // 粉底
        MegMakeupBeautifyTypeMouseProtection,// 嘴唇保护
    };
}
