/*
 * Palette row of four TextViews inflated from layout_colors; setColors paints the first colorNum
 * of them from rows of red, green and blue and hides the rest. setColorNum only stores the count,
 * so it has to be called before setColors to take effect. colorNum must be between 0 and 4, and
 * the color array needs at least colorNum rows, since both are indexed up to that count.
 */
package com.megvii.facestyle.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.megvii.facestyle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本色板
 */

public class MColorLayout extends LinearLayout {
    /**
     * Starts at 0, so setColors called before setColorNum hides all four views.
     */
    private int colorNum = 0;
    private final int maxColors = 4;
    private List<TextView> colorViews;
    private int[][] colors;

    public MColorLayout(Context context) {
        this(context, null);
    }

    public MColorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MColorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Placeholder of four black rows until setColors replaces it.
        colors = new int[maxColors][3];
        colorViews = new ArrayList<>();
        initViews(context, attrs, defStyleAttr);
    }


    /**
     * 初始化布局控件
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this view as root attaches the layout's children directly; findViewById
        // returns null for any of the four ids the layout lacks.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_colors, this);
        TextView clorView1 = findViewById(R.id.tv_color_1);
        TextView clorView2 = findViewById(R.id.tv_color_2);
        TextView clorView3 = findViewById(R.id.tv_color_3);
        TextView clorView4 = findViewById(R.id.tv_color_4);
        colorViews.add(clorView1);
        colorViews.add(clorView2);
        colorViews.add(clorView3);
        colorViews.add(clorView4);
    }

    /**
     * 刷新颜色
     */
    private void updateColors() {
        for (int i = 0; i < colorNum; i++) {
            colorViews.get(i).setBackgroundColor(Color.rgb(colors[i][0], colors[i][1], colors[i][2]));
        }
        for (int j = 0; j < maxColors; j++) {
            if (j < colorNum) {
                colorViews.get(j).setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the view's space, so the visible swatches do not shift position.
                colorViews.get(j).setVisibility(INVISIBLE);
            }
        }
        invalidate();
    }

    public void setColorNum(int colorNum) {
        this.colorNum = colorNum;
    }

    /**
     * 设置颜色
     */
    public void setColors(int[][] colors) {
        // The array is kept by reference and applied immediately with the current colorNum.
        this.colors = colors;
        updateColors();
    }
}
