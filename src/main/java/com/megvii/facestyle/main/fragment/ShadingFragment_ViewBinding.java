/*
 * Connects a ShadingFragment to its layout. The constructor fills the fragment's view fields and
 * gives each of the four shape frames a click listener that calls switchTable with the clicked
 * view. It also gathers the four shape images into mTabList in oval, circle, long, square order,
 * which is the order of switchTable's shape codes. Each frame is kept in a field so that unbind
 * can later take its listener off. unbind nulls the fragment's fields, removes the listeners and
 * drops the frames.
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

public class ShadingFragment_ViewBinding implements Unbinder {
  private ShadingFragment target;

  private View ovalView;

  private View circleView;

  private View longView;

  private View squareView;

  public ShadingFragment_ViewBinding(final ShadingFragment target, View source) {
    this.target = target;

    // One local is reused for each frame before the frame is kept in its own field.
    View view;
    target.mSeekBarLayoutHighlight = Utils.findRequiredViewAsType(source, R.id.rl_seekbar_highlight, "field 'mSeekBarLayoutHighlight'", MSeekBarLayout.class);
    target.mSeekBarLayoutShade = Utils.findRequiredViewAsType(source, R.id.rl_seekbar_shade, "field 'mSeekBarLayoutShade'", MSeekBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_layout, "field 'mTableLayout'", LinearLayout.class);
    target.mHightlight = Utils.findRequiredViewAsType(source, R.id.tv_hightlight, "field 'mHightlight'", TextView.class);
    target.mShade = Utils.findRequiredViewAsType(source, R.id.tv_shade, "field 'mShade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_oval, "method 'switchTable'");
    ovalView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchTable(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_circle, "method 'switchTable'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchTable(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_long, "method 'switchTable'");
    longView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchTable(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_square, "method 'switchTable'");
    squareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchTable(clickedView);
      }
    });
    target.mTabList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_oval, "field 'mTabList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mTabList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_long, "field 'mTabList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_square, "field 'mTabList'", ImageView.class));
  }

  @Override
  public void unbind() {
    ShadingFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayoutHighlight = null;
    target.mSeekBarLayoutShade = null;
    target.mRecyclerView = null;
    target.mTableLayout = null;
    target.mHightlight = null;
    target.mShade = null;
    target.mTabList = null;

    // Taking the listeners off stops the frames from calling switchTable on the fragment after
    // unbinding.
    ovalView.setOnClickListener(null);
    ovalView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    longView.setOnClickListener(null);
    longView = null;
    squareView.setOnClickListener(null);
    squareView = null;
  }
}
