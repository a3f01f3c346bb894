/*
 * Declares one callback without arguments, onAction, for implementers to receive.
 */
package com.megvii.facestyle.main.fragment;

public interface OnActionListener {
    void onAction();
}
