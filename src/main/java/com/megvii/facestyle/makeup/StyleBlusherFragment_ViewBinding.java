/*
 * Butter Knife binding for StyleBlusherFragment. It fills mStyleRecyclerView from
 * R.id.rv_style_view, throwing if the view is absent or of the wrong type, and unbind clears the
 * field once.
 */
package com.megvii.facestyle.makeup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;

public class StyleBlusherFragment_ViewBinding implements Unbinder {
	private StyleBlusherFragment target;

	public StyleBlusherFragment_ViewBinding(StyleBlusherFragment target, View source) {
		this.target = target;

		target.mStyleRecyclerView = Utils.findRequiredViewAsType(source,
				R.id.rv_style_view, "field 'mStyleRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		// A second unbind finds target null and throws.
		StyleBlusherFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mStyleRecyclerView = null;
	}
}
