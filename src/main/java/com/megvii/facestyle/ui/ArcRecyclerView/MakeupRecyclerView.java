/*
 * Concrete arc list view that adds nothing to its raw-typed base beyond its own copy of the
 * context.
 */
package com.megvii.facestyle.ui.ArcRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

public class MakeupRecyclerView extends BaseArcRecyclerView {

    private Context context;


    public MakeupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
