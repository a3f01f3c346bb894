/*
 * Its ordinals index LicenseClient.TYPE_KEYS, so reordering the constants changes the keys sent.
 */
package com.megvii.makeup.sdk.config;

/**
 * Kinds of user-config item, in the order of MakeupItemType.
 */
public enum ItemType {
    LIPS, EYESHADOW, BLUSHER, EYEBROW, SHADING, COSMETIC_LENSES, FOUNDATION
}
