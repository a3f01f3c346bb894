package com.megvii.facestyle.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.megvii.facestyle.R;

/**
 * 自定义RadioButton，四周图片大小更改
 */

public class MyRadioButton extends RadioButton {
    private int iconSize;

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cases below match each attribute's position in R.styleable.MyRadioButton: 0 is the
        // size, then top, left, bottom, right. Changing the styleable order changes which slot
        // each drawable fills.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        int indexCount = typedArray.getIndexCount();
        Drawable right = null,left = null,top = null,bottom = null;
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index){
                case 0:
                    // If the size attribute is absent, iconSize stays 0 and every icon gets empty
                    // bounds.
                    iconSize = typedArray.getDimensionPixelSize(0,50);
                    break;
                case 1:
                    top = typedArray.getDrawable(index);
                    break;
                case 2:
                    left = typedArray.getDrawable(index);
                    break;
                case 3:
                    bottom = typedArray.getDrawable(index);
                    break;
                case 4:
                    right = typedArray.getDrawable(index);
                    break;
            }
        }
        typedArray.recycle();
        setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left!=null){
            left.setBounds(0,0,iconSize,iconSize);
        }
        if (right!=null){
            right.setBounds(0,0,iconSize,iconSize);
        }
        if (top!=null){
            top.setBounds(0,0,iconSize,iconSize);
        }
        if (bottom!=null){
            bottom.setBounds(0,0,iconSize,iconSize);
        }
        setCompoundDrawables(left, top, right, bottom);
    }
}
