/*
 * Abstract RecyclerView base for arc-shaped lists that stores the context from its constructor and
 * offers subclasses a replaceable ItemCallback.
 */
package com.megvii.facestyle.ui.ArcRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 弧形列表的基类
 */
public abstract class BaseArcRecyclerView<T> extends RecyclerView {

    private boolean flag = false;

    private int state = 0;

    private List<Object> items = new ArrayList<>();

    private Context context;


    /**
     * Protected so subclasses can swap in their own callback; the default is an empty anonymous
     * instance.
     */
    protected ItemCallback callback = new ItemCallback() {
    };
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();


    public BaseArcRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Declares no methods, so the default instance above needs no bodies.
     */
    public interface ItemCallback {
    }


}
