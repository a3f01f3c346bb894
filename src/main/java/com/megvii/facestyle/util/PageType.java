/*
 * Reordering or inserting constants shifts every later ordinal, so the fragments arrays must
 * change with them.
 */
package com.megvii.facestyle.util;

/**
 * The panels of the camera and photo screens. The ordinal indexes their fragments arrays, so the
 * order is fixed, with MAIN (the tab bar) last.
 */
public enum PageType {
    THEME,
    LIPS,
    EYE_SHADOW,
    BLUSHER,
    EYE_BROW,
    SHADING,
    CONTACTS,
    FOUNDATION,
    MAIN
}
