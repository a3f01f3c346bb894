package com.megvii.facestyle.main.fragment;

import com.megvii.facestyle.util.MakeupType;

/**
 * The panels call this with the makeup type and the value they just applied.
 */
public interface MakeupEffectListener {
    void onFragmentChanged(MakeupType type, float value);
}
