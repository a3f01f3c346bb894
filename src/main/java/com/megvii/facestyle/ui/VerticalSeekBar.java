/*
 * Seek bar shown and operated vertically. It swaps width and height when measuring and when its
 * size changes, rotates the canvas before the base drawing, and maps touch y to progress so the
 * top is the maximum.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * <p>Description: 一个垂直的SeekBar</p>
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 添加旋转：交换宽高
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base lays out its track as if horizontal, with the view's height as its length.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base measured with the specs swapped; swapping the result back gives the view its
        // tall shape.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

    }

    // 添加旋转
    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees about the origin moves the content above the view; the translate
        // below brings it back so progress grows upward.
        c.rotate(-90);
        // 坐标轴的最下方移动到组件的高度
        c.translate(-getHeight(), 0);
        Log.i("getHeight()",""+getHeight());
        super.onDraw(c);
    }
    // 根据触摸的竖直位置计算进度
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Disabled bars do not consume touches.
            return false;
        }

        switch (event.getAction()) {
            // DOWN falls through, so a press sets progress just as a move or release does.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: max 100, height 400, touch y 100 gives 100 - 25 = 75; touches outside
                // the view give values the base clamps to its range.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(progress);
                Log.i("tti Progress",""+getProgress());
                // Re-running the size callback with the current size makes the base reposition the
                // thumb for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                Log.i("tti getWidth()",""+getWidth());
                Log.i("tti getHeight()",""+getHeight());
                break;

        }
        // Returning true for every action keeps later MOVE and UP events coming to this view.
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Whenever progress is set, the size callback afterwards refreshes the thumb position, as
        // the touch handling does.
        super.setProgress(progress);
        // 设置进度后调用onSizeChanged刷新
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }



}
