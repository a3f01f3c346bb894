/*
 * Wires StyleEyeShadowFragment's recycler view field: the constructor finds the required view by
 * R.id.rv_style_view in the given source view, and unbind sets the field to null, throwing if it
 * is called a second time.
 */
package com.megvii.facestyle.makeup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;

public class StyleEyeShadowFragment_ViewBinding implements Unbinder {
  private StyleEyeShadowFragment target;

  public StyleEyeShadowFragment_ViewBinding(StyleEyeShadowFragment target, View source) {
    this.target = target;

    target.mStyleRecylerView = Utils.findRequiredViewAsType(source, R.id.rv_style_view, "field 'mStyleRecylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StyleEyeShadowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStyleRecylerView = null;
  }
}
