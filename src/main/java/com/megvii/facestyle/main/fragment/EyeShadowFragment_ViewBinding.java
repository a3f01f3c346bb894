/*
 * Binds EyeShadowFragment's views from a root view in its constructor and releases them in unbind,
 * the two calls ButterKnife's Unbinder expects in that order. The constructor looks up each
 * required id under the source view and assigns five typed fields. It wraps the two ImageViews
 * into mTabList. Taps on two frames go through debounced listeners to target.switchTable, which
 * receives the tapped view so the fragment can tell the frames apart by id.
 */
package com.megvii.facestyle.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.MSeekBarLayout;

public class EyeShadowFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private EyeShadowFragment target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  private View viewSingle;

  private View viewDouble;

  public EyeShadowFragment_ViewBinding(final EyeShadowFragment target, View source) {
    this.target = target;

    View view;
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'mSeekBarLayout'", MSeekBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_layout, "field 'mTableLayout'", LinearLayout.class);
    target.mThin = Utils.findRequiredViewAsType(source, R.id.tv_thin, "field 'mThin'", TextView.class);
    target.mThick = Utils.findRequiredViewAsType(source, R.id.tv_thick, "field 'mThick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_single, "method 'switchTable'");
    viewSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_double, "method 'switchTable'");
    viewDouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    // List order fixes the tab index: img_single is element 0 and img_double element 1.
    target.mTabList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_single, "field 'mTabList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_double, "field 'mTabList'", ImageView.class));
  }

  @Override
  public void unbind() {
    EyeShadowFragment target = this.target;
    // A second call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mTableLayout = null;
    target.mThin = null;
    target.mThick = null;
    target.mTabList = null;

    viewSingle.setOnClickListener(null);
    viewSingle = null;
    viewDouble.setOnClickListener(null);
    viewDouble = null;
  }
}
