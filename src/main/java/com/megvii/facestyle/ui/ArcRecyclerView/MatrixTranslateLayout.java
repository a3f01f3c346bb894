/*
 * Row layout that shifts its children downward while drawing, by half the distance between its own
 * horizontal centre and the middle of a parent width. The caller must supply that width through
 * setParentWidth before drawing; while it is 0, the offset is half the row's own centre x.
 */
package com.megvii.facestyle.ui.ArcRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 弧形列表中的每一项，根据其水平位置在竖直方向上偏移
 */
public class MatrixTranslateLayout extends LinearLayout {

    private int parentWidth = 0;

    private int centerX = 0;

    public MatrixTranslateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }


    /**
     * 确定父View的宽度
     *
     * @param parentWidth 父View的宽度
     */
    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        canvas.save();

        // Half the width is cached on the first draw where the width is non-zero; while the width
        // is 0 it is tried again on the next draw.
        if (centerX == 0) {
            centerX = this.getWidth() / 2;
        }

        // Example: parentWidth 1000, left 600, width 200 gives centre x 700 and offset |700 - 500|
        // / 2 = 100 pixels down.
        float translateY = computeOffset(this.getLeft() + centerX, parentWidth);

        Matrix matrix = canvas.getMatrix();
        // setTranslate resets the copied matrix to a pure translation, so concat adds only the
        // vertical shift to whatever transform the canvas already has.
        matrix.setTranslate(0, translateY);

        //通过矩阵变换依次作用到画布上
        canvas.concat(matrix);

        super.dispatchDraw(canvas);
        // Restoring removes the shift so drawing outside this view's children is unaffected.
        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 偏移量为到父View水平中心距离的一半
    private float computeOffset(int xPosition, int width) {

        // The factor (2 - 1) / 2 in float is 0.5, so rows farther from the middle sit lower.
        return Math.abs(xPosition - width / 2) * (float) (2 - 1) / 2;

    }


}
