/*
 * Marker type with no methods; BaseFragment keeps one in its callback field.
 */
package com.megvii.facestyle.main.fragment;

public interface OnFragmentEventListener {
}
