/*
 * Binds EyebrowFragment's views from a root view in its constructor and releases them in unbind,
 * the order ButterKnife's Unbinder expects. rl_control is both stored as mRlControl and wired to
 * showSeekbar. The fl_standard, fl_one and fl_tall frames all call switchTable with the tapped
 * view so the fragment can tell them apart by id. Each click listener is debounced, and each
 * clickable view is kept in a field so unbind can detach its listener.
 */
package com.megvii.facestyle.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.MSeekBar;

public class EyebrowFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind call throws because of it.
   */
  private EyebrowFragment target;

  private View viewControl;

  private View viewStandard;

  private View viewOne;

  private View viewTall;

  public EyebrowFragment_ViewBinding(final EyebrowFragment target, View source) {
    this.target = target;

    View view;
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'mSeekBarLayout'", MSeekBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_layout, "field 'mTableLayout'", LinearLayout.class);
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast to ViewGroup.
    view = Utils.findRequiredView(source, R.id.rl_control, "field 'mRlControl' and method 'showSeekbar'");
    target.mRlControl = Utils.castView(view, R.id.rl_control, "field 'mRlControl'", ViewGroup.class);
    viewControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showSeekbar();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_standard, "method 'switchTable'");
    viewStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_one, "method 'switchTable'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tall, "method 'switchTable'");
    viewTall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    // List order is the tab index the fragment uses: black, brown and coffee are 0, 1 and 2, the
    // same order as mPointerList.
    target.mTabList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'mTabList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_brown, "field 'mTabList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_coffee, "field 'mTabList'", TextView.class));
    target.mPointerList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_black, "field 'mPointerList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_brown, "field 'mPointerList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_coffee, "field 'mPointerList'", ImageView.class));
  }

  @Override
  public void unbind() {
    EyebrowFragment target = this.target;
    // Fails fast on a second call instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mTableLayout = null;
    target.mRlControl = null;
    target.mTabList = null;
    target.mPointerList = null;

    // Removing the listeners stops later taps from reaching a fragment whose fields are now null.
    viewControl.setOnClickListener(null);
    viewControl = null;
    viewStandard.setOnClickListener(null);
    viewStandard = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTall.setOnClickListener(null);
    viewTall = null;
  }
}
