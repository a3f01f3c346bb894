package com.megvii.facestyle.ui;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    /**
     * 决定滑动的速度.在滑动到目标View的时候，每个像素点分配的平均时间（毫秒）
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This sets milliseconds per pixel by screen density: at 480 dpi a pixel takes about 0.31
        // ms, so 1000 px take about 312 ms.
        return 150f / displayMetrics.densityDpi;
    }

    /**
     * 决定滑动的位置：使目标View的起始边与参考区域的起始边对齐
     *
     * @param viewStart   targetView左边的偏移(相对于其父布局)
     * @param viewEnd     targetView右边的偏移(相对于其父布局)
     * @param boxStart    标准参考view左边的偏移(相对于其父布局)
     * @param boxEnd      标准参考view右边的偏移(相对于其父布局)
     * @param snapPreference  对齐方式
     * @return 需要滑动的距离
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {

        // End edges and snapPreference are ignored: boxStart 0 and viewStart 300 give -300.
        return (boxStart - viewStart);
    }

}
