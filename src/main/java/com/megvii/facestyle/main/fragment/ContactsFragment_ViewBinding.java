/*
 * Connects ContactsFragment to its layout using ButterKnife's helper calls. The constructor looks
 * up each required view by id and assigns it to the fragment's fields. It also gives the four tab
 * containers debouncing click listeners that call switchTable, and keeps those containers so
 * unbind can detach them. unbind clears every reference and may run once; a second call throws.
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

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ContactsFragment target;

  /**
   * The clickable tab containers are kept here only so unbind can remove their listeners.
   */
  private View fl138View;

  private View fl140View;

  private View fl142View;

  private View fl145View;

  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field or method name in the message, if the
    // view is missing or has the wrong type.
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'mSeekBarLayout'", MSeekBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.ll_table_layout, "field 'mTableLayout'", LinearLayout.class);
    target.mThin = Utils.findRequiredViewAsType(source, R.id.tv_thin, "field 'mThin'", TextView.class);
    target.mThick = Utils.findRequiredViewAsType(source, R.id.tv_thick, "field 'mThick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_138, "method 'switchTable'");
    fl138View = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on a tab triggers switchTable
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_140, "method 'switchTable'");
    fl140View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_142, "method 'switchTable'");
    fl142View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_145, "method 'switchTable'");
    fl145View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchTable(clicked);
      }
    });
    // The order of the four views sets the fragment's shape index 0 to 3, matching the ids that
    // switchTable maps.
    target.mTabList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_138, "field 'mTabList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_140, "field 'mTabList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_142, "field 'mTabList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_145, "field 'mTabList'", ImageView.class));
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // Guards against a second unbind, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mTableLayout = null;
    target.mThin = null;
    target.mThick = null;
    target.mTabList = null;

    // Detaching the listeners stops a late click from calling switchTable on a fragment whose
    // views are cleared.
    fl138View.setOnClickListener(null);
    fl138View = null;
    fl140View.setOnClickListener(null);
    fl140View = null;
    fl142View.setOnClickListener(null);
    fl142View = null;
    fl145View.setOnClickListener(null);
    fl145View = null;
  }
}
