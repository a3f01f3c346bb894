/*
 * A RadioButton whose compound drawables, taken from the iconTop, iconLeft, iconBottom and
 * iconRight attributes, are all drawn as squares of one iconSize instead of at their own sizes.
 */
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        // getIndexCount counts only attributes set in the XML, so icons that are not set stay null
        // and get no bounds.
        int indexCount = typedArray.getIndexCount();
        Drawable right = null,left = null,top = null,bottom = null;
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index){
                case R.styleable.MyRadioButton_iconSize:
                    // This is read only when the attribute is set; without it iconSize stays 0 and
                    // every icon gets zero-size bounds.
                    iconSize = typedArray.getDimensionPixelSize(R.styleable.MyRadioButton_iconSize,50);
                    break;
                case R.styleable.MyRadioButton_iconTop:
                    top = typedArray.getDrawable(index);
                    break;
                case R.styleable.MyRadioButton_iconLeft:
                    left = typedArray.getDrawable(index);
                    break;
                case R.styleable.MyRadioButton_iconBottom:
                    bottom = typedArray.getDrawable(index);
                    break;
                case R.styleable.MyRadioButton_iconRight:
                    right = typedArray.getDrawable(index);
                    break;
            }
        }
        typedArray.recycle();
        // Bounds are set after the loop, so the order of the attributes does not matter.
        setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Every caller of this method, not only the constructor, gets square iconSize bounds, so a
        // non-square drawable is stretched to fit.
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
