/*
 * An image view that keeps one measured side and derives the other from a ratio. The ratio comes
 * from the ratio XML attribute, or, when that is unset or negative, from the drawable's intrinsic
 * size. With neither a ratio nor a drawable, it measures as a plain image view.
 */
package com.megvii.facestyle.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.megvii.facestyle.R;

/***将imageView的宽高自动设置为被指定比例计算的尺寸 */
public class AutoRatioImageview extends AppCompatImageView {
    private float aspectRatio = -1;
    /**
     * Mode 0 keeps the spec width and derives the height; any other value keeps the spec height
     * and derives the width.
     */
    private int ratioMode = 0;

    public AutoRatioImageview(Context context) {
        super(context);

    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (a != null) {
            aspectRatio = a.getFloat(R.styleable.AutoRatioImageView_ratio, -1);
            ratioMode = a.getInt(R.styleable.AutoRatioImageView_ratioMode, 0);
            a.recycle();

        }
    }

    /**
     * Unlike the two-argument constructor, this one reads no styled attributes, so the ratio stays
     * -1 and the mode stays 0.
     */
    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The spec mode is never consulted.
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectRatio < 0) {
            if (getDrawable() == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int dw = getDrawable().getIntrinsicWidth();
            int dh = getDrawable().getIntrinsicHeight();

            if (ratioMode == 0) {
                // This uses integer arithmetic: a 200x100 drawable with a 600 px width gives a
                // height of 600 * 100 / 200 = 300.
                setMeasuredDimension(specWidth, specWidth * dh / dw);
            } else {
                setMeasuredDimension(specHeight * dw / dh, specHeight);
            }
            return;
        }

        if (ratioMode == 0) {
            // Here aspectRatio is height over width: a ratio of 1.5 and a width of 400 give a
            // height of 600, and the cast truncates any fraction.
            setMeasuredDimension(specWidth, (int) (specWidth * aspectRatio));
        } else {
            setMeasuredDimension((int) (specHeight / aspectRatio), specHeight);
        }
    }

}
