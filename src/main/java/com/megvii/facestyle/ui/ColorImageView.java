/*
 * Image view that paints colored blocks beneath its image: one color fills the view, two split it
 * into top and bottom halves, and three give a top half plus bottom-left and bottom-right
 * quarters. Colors arrive through setColor as rows of red, green and blue; any other row count
 * paints no blocks. The rectangles are computed once, from the size at the first draw, and the
 * blocks are painted before the image so the image stays on top.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按颜色数量分块显示颜色值
 */

public class ColorImageView extends AppCompatImageView {
    private RectF fullRect;
    private RectF topRect;
    private RectF bottomRect;
    private RectF bottomLeftRect;
    private RectF bottomRightRect;
    private Context context;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Inset in pixels on the outer edges only; where two blocks meet they share an edge with no
     * gap.
     */
    private int margin=1;
    private boolean layoutPending = true;
    /**
     * Each row is passed to Color.rgb as red, green and blue, so each row needs at least three
     * entries in 0–255; only the row count chooses the layout.
     */
    private int[][] colors;
    private int colorCount;

    public ColorImageView(Context context) {
        this(context, null);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
    }

    private void computeRects() {
        viewWidth=getWidth();
        viewHeight=getHeight();
        // For a 100x60 view: full (1,1,99,59), top (1,1,99,30), bottom (1,30,99,59), bottom-left
        // (1,30,50,59), bottom-right (50,30,99,59).
        fullRect=new RectF(margin,margin,viewWidth-margin,viewHeight-margin);
        topRect=new RectF(margin,margin,viewWidth-margin,viewHeight/2);
        bottomRect=new RectF(margin,viewHeight/2,viewWidth-margin,viewHeight-margin);
        bottomLeftRect=new RectF(margin,viewHeight/2,viewWidth/2,viewHeight-margin);
        bottomRightRect=new RectF(viewWidth/2,viewHeight/2,viewWidth-margin,viewHeight-margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // layoutPending is cleared here and never set again, so later size changes keep the
        // rectangles from the first draw.
        if (layoutPending) {
            computeRects();
            layoutPending=false;
        }
        // Painting before super.onDraw places the blocks under the image drawable.
        drawIfReady(canvas);
        super.onDraw(canvas);
    }

    public void setColor(int[][] colors) {
        // The array is kept by reference, so changes made to it later appear on the next redraw.
        this.colors=colors;
        invalidate();
    }

    public int[][] getColor() {
        return this.colors;
    }

    private void drawIfReady(Canvas canvas) {
        // With zero width or height there is nothing visible to fill.
        if (getWidth()==0||getHeight()==0) {
            return;
        }
        if (colors==null) {
            return;
        }
        if (paint==null) {
            return;
        }
        drawColorBlocks(canvas);
    }

    private void drawColorBlocks(Canvas canvas) {
        if (colors==null) {
            return;
        }
        if (paint==null) {
            return;
        }
        // A count of 0 or more than 3 reaches the default branch and draws no blocks, while the
        // image itself still draws.
        colorCount=colors.length;
        switch (colorCount) {
            case 1:
                paint.setColor(Color.rgb(colors[0][0],colors[0][1],colors[0][2]));
                canvas.drawRect(fullRect,paint);
                break;
            case 2:
                paint.setColor(Color.rgb(colors[0][0],colors[0][1],colors[0][2]));
                canvas.drawRect(topRect,paint);
                paint.setColor(Color.rgb(colors[1][0],colors[1][1],colors[1][2]));
                canvas.drawRect(bottomRect,paint);
                break;
            case 3:
                paint.setColor(Color.rgb(colors[0][0],colors[0][1],colors[0][2]));
                canvas.drawRect(topRect,paint);
                paint.setColor(Color.rgb(colors[1][0],colors[1][1],colors[1][2]));
                canvas.drawRect(bottomLeftRect,paint);
                paint.setColor(Color.rgb(colors[2][0],colors[2][1],colors[2][2]));
                canvas.drawRect(bottomRightRect,paint);
                break;
            default:
                break;
        }
    }

}
