/*
 * Adds no behaviour to RecyclerView: its only constructor, the one layout inflation calls, passes
 * the attributes straight through.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the tab bar and of the transfer screen's tab row.
 */
public class MRecycleView extends RecyclerView {

    public MRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
