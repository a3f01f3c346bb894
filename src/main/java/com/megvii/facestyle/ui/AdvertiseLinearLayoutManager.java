/*
 * Linear layout manager whose smooth scrolls are run by a CenterSmoothScroller rather than the
 * default scroller; only the four-argument attribute constructor is provided, the form used when
 * the manager is declared in XML.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 广告图线性布局管理器
 */
public class AdvertiseLinearLayoutManager extends LinearLayoutManager {

    public AdvertiseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 重写该方法，平滑移动
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on every call, so each request carries its own target position.
        CenterSmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        //设置RecyclerView滚动到对应的position
        linearSmoothScroller.setTargetPosition(position);
        //开始移动
        startSmoothScroll(linearSmoothScroller);
    }

}
