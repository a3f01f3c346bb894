/*
 * Clips the image to a rounded rectangle the size of the view before ImageView draws it.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    /**
     * Corner radius in pixels, not scaled by density.
     */
    private int cornerRadius = 6;

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public void setRadius(int radius){
        // Takes effect on the next draw; this method does not request one.
        cornerRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        path.addRoundRect(rectF,cornerRadius,cornerRadius,Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
