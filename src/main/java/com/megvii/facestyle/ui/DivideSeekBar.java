/*
 * SeekBar that stops its parent from intercepting its touches and, while touchInThumbOnly is true,
 * accepts a gesture only when it begins near the thumb. Every event first passes
 * dispatchTouchEvent, which asks the parent not to intercept; onTouchEvent then captures the
 * thumb's bounds on the down event and runs the hit test. A down event that misses returns false,
 * so the view gets no later events of that gesture.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 滑动游标
 */

public class DivideSeekBar extends SeekBar {
    /**
     * When true, the down event decides acceptance through the hit test alone and is not handed to
     * SeekBar.
     */
    private boolean touchInThumbOnly=true;
    private Rect thumbBounds;

    public DivideSeekBar(Context context) {
        super(context);
    }

    public DivideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DivideSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                thumbBounds=getThumb().getBounds();
                float curX=event.getX();
                float curY=event.getY();
                if (touchInThumbOnly) {
                    // True consumes the gesture so later move events reach SeekBar; false drops
                    // it, so a tap on the track away from the thumb does not change the progress.
                    return isTouchOnThumb(curX,curY);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before onTouchEvent for every event, so a scrolling parent cannot take over the
        // gesture midway.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    private boolean isTouchOnThumb(float curX,float curY) {
        // With no captured bounds the touch is accepted.
        if (thumbBounds==null) {
            return true;
        }
        // The hit area is the thumb's bounds with 400 px added above and below; its width is
        // unchanged.
        Rect realBounds=new Rect(thumbBounds.left,thumbBounds.top-400,thumbBounds.right,thumbBounds.bottom+400);
        // For thumb bounds (100,20,140,60) the hit area is (100,-380,140,460): a touch at
        // (120,300) is accepted and one at (150,30) is not.
        if (realBounds.contains((int)curX,(int)curY)) {
            return true;
        }else {
            return false;
        }
    }
}
