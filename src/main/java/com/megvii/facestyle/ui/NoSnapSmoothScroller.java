/*
 * Smooth scroller that aligns the target view's start edge, left or top, with its parent's start
 * edge in both scroll directions.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * 两个方向的对齐方式均返回 -1
 */
public class NoSnapSmoothScroller extends LinearSmoothScroller {

  public NoSnapSmoothScroller(Context context) {
    super(context);
  }

  @Override protected int getHorizontalSnapPreference() {
    return SNAP_TO_START;
  }

  @Override protected int getVerticalSnapPreference() {
    return SNAP_TO_START;
  }
}
