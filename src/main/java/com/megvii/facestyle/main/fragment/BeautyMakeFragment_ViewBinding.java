/*
 * Wires a BeautyMakeFragment to its inflated layout and later detaches it. The constructor looks
 * up each required view by id and stores it in the fragment's fields. It also attaches debounced
 * click listeners that forward to showSeekBar or switchTable. The same three ImageViews
 * (img_moist, img_fog, img_gloss) go both into individual fields and, in that order, into
 * mPointerList. unbind clears every field and listener and may run only once per binding.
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

/**
 * Holds the fragment and every clickable view so that unbind can reach them after the constructor
 * returns.
 */
public class BeautyMakeFragment_ViewBinding implements Unbinder {
  private BeautyMakeFragment target;

  /**
   * Each of the four view fields holds a view that was given a listener in the constructor, kept
   * only so unbind can remove that listener.
   */
  private View viewLeft;

  private View viewRight;

  private View viewGloss;

  private View viewControl;

  /**
   * The description string passed with each lookup names the field or method that needed the id,
   * so a missing id fails with a readable message.
   */
  public BeautyMakeFragment_ViewBinding(final BeautyMakeFragment target, View source) {
    this.target = target;

    View view;
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'mSeekBarLayout'", MSeekBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_layout, "field 'mTableLayout'", LinearLayout.class);
    target.mImageMoist = Utils.findRequiredViewAsType(source, R.id.img_moist, "field 'mImageMoist'", ImageView.class);
    target.mImageFog = Utils.findRequiredViewAsType(source, R.id.img_fog, "field 'mImageFog'", ImageView.class);
    target.mImageGloss = Utils.findRequiredViewAsType(source, R.id.img_gloss, "field 'mImageGloss'", ImageView.class);
    target.mRlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'mRlControl'", ViewGroup.class);
    // tv_tap, the label inside rl_control, is the click target; its view is kept in viewControl to
    // drop its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_tap, "method 'showSeekBar'");
    viewControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSeekBar();
      }
    });
    // The three table frames share one handler, and switchTable tells them apart by the clicked
    // view passed as v.
    view = Utils.findRequiredView(source, R.id.fl_left, "method 'switchTable'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTable(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_right, "method 'switchTable'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTable(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gloss, "method 'switchTable'");
    viewGloss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTable(v);
      }
    });
    // The order of the ids fixes the list index: moist is 0, fog is 1 and gloss is 2. mPointerList
    // below must follow the same order so both lists index the same tab.
    target.mTabList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_moist, "field 'mTabList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_fog, "field 'mTabList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gloss, "field 'mTabList'", TextView.class));
    target.mPointerList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_moist, "field 'mPointerList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_fog, "field 'mPointerList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_gloss, "field 'mPointerList'", ImageView.class));
  }

  @Override
  public void unbind() {
    BeautyMakeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of dereferencing the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mTableLayout = null;
    target.mImageMoist = null;
    target.mImageFog = null;
    target.mImageGloss = null;
    target.mRlControl = null;
    target.mTabList = null;
    target.mPointerList = null;

    // Removing the listeners stops later clicks from reaching a fragment whose view fields are now
    // null.
    viewControl.setOnClickListener(null);
    viewControl = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewGloss.setOnClickListener(null);
    viewGloss = null;
  }
}
