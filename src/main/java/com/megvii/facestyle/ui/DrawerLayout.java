/*
 * Gates drawer dragging through one static flag shared by every instance: while the flag is off
 * the layout intercepts no touches and leaves them to its children.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A drawer layout that a slider switches off while it is dragged, so the drag does not pull a
 * drawer.
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    private static boolean enabled = true;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // setEnable(true) has to follow the slider's drag, or every drawer stays unable to
        // intercept.
        return enabled && super.onInterceptTouchEvent(ev);
    }
}
