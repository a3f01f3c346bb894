/*
 * Connects a NewEyeshadowFragment to its layout. The constructor finds four views in the given
 * root and writes them into the fragment's fields, checking the type of each one. unbind sets
 * those fields back to null.
 */
package com.megvii.facestyle.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.MSeekBarLayout;

public class NewEyeshadowFragment_ViewBinding implements Unbinder {
  private NewEyeshadowFragment target;

  public NewEyeshadowFragment_ViewBinding(NewEyeshadowFragment target, View source) {
    this.target = target;

    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'mSeekBarLayout'", MSeekBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStyleRecylerView = Utils.findRequiredViewAsType(source, R.id.rv_style_view, "field 'mStyleRecylerView'", RecyclerView.class);
    target.mImgBig = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'mImgBig'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewEyeshadowFragment target = this.target;
    // The local copy lets the fields be cleared after target is nulled. A second call to unbind
    // throws, because the first call already left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mStyleRecylerView = null;
    target.mImgBig = null;
  }
}
