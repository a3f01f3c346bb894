package com.megvii.facestyle.main.fragment;

import com.megvii.facestyle.util.MakeupType;

/**
 * ThemeFragment calls this with the eyeshadow transparency after it applies a theme.
 */
public interface MakeupEffectListener {
    void onEffectChanged(MakeupType type, float f);
}
