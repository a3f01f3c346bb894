package com.megvii.facestyle.util;

/**
 * Each constant names one adjustable makeup attribute: a colour, an alpha or a shape.
 */
public enum MakeupType {
    LIP_TRANS,  // 口红颜色
    EYESHADOW_TRANS,  // 眼影颜色alpha
    BLUSHER_TRANS,  // 腮红颜色
    BLUSHER_SHAPE,  // 腮红样式
    EYEBROW_TRANS,  // 眉毛颜色
    EYEBROW_SHAPE,  // 眉毛样式
    SHADING_HIGHLIGNT,  // 修容高光
    SHADING_SHADE,  // 修容阴影
    SHADING_SHAPE,  //修容样式
    CONTACTS_SHAPE, //美瞳样式
    FOUNDATION_TRANS,  //粉底
}
