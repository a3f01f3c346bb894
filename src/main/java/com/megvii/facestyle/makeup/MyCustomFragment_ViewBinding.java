/*
 * Butter Knife binding for MyCustomFragment. It fills the single required field mRecyclerView from
 * source, throwing if the view is missing or is not a RecyclerView, and unbind clears it once.
 */
package com.megvii.facestyle.makeup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.megvii.facestyle.R;

public class MyCustomFragment_ViewBinding implements Unbinder {
	private MyCustomFragment target;

	public MyCustomFragment_ViewBinding(MyCustomFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source,
				R.id.rv_typeView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		MyCustomFragment target = this.target;
		// unbind works once; a second call throws because target is already null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
	}
}
