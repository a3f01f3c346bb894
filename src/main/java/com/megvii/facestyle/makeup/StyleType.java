/*
 * Names the three style kinds: eye shadow, blusher and eyebrow.
 */
package com.megvii.facestyle.makeup;

public enum StyleType {
    STYLE_TYPE_EYESHADOW,
    STYLE_TYPE_BLUSHER,
    STYLE_TYPE_EYEBROW;
}
