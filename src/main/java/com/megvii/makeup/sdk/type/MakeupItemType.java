/*
 * Lists the makeup item kinds that configs and group items are tagged with.
 */
package com.megvii.makeup.sdk.type;

public enum MakeupItemType {
    LIPS, EYE_SHADOW, BLUSHER, EYEBROW, SHADING,
    COSMETIC_LENSES, FOUNDATION, TAG
}
