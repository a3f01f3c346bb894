/*
 * Switches a tab item between its selected and unselected looks. It swaps two icons, changes the
 * label background and moves the selected icon by 8 dp. selectTab animates the background shape's
 * top corner radii and top margin over 200 ms, while deselectTab sets them straight back to 10 dp
 * corners and a zero margin. The view_bg view must have RelativeLayout params and a
 * GradientDrawable background, or the casts throw ClassCastException.
 */
package com.megvii.facestyle.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.megvii.facestyle.R;

public class TabSelectAnimator {

    private final Context context;
    private int offset;

    public TabSelectAnimator(Context context) {
        this.context = context;
        this.offset = DensityUtils.dpToPx(context, 8);
    }

    public void selectTab(View tabBg) {
        View bg = tabBg.findViewById(R.id.view_bg);
        View sel = tabBg.findViewById(R.id.img_sel);
        View unsel = tabBg.findViewById(R.id.img_unsel);
        View name = tabBg.findViewById(R.id.tv_name);
        sel.setVisibility(View.VISIBLE);
        unsel.setVisibility(View.INVISIBLE);
        // The label background is opaque here; deselectTab uses the same color with alpha B3,
        // which is partly transparent.
        name.setBackgroundColor(Color.parseColor("#20202C"));
        // The selected icon rises from 0 to -offset together with the corner and margin animation.
        ObjectAnimator bgTrasY = ObjectAnimator.ofFloat(sel, "translationY", 0, -offset);
        bgTrasY.setDuration(200);
        Animator corner = createCornerAnimator(bg);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bgTrasY, corner);
        animatorSet.start();
    }

    public void deselectTab(View tabSel) {
        View bg = tabSel.findViewById(R.id.view_bg);
        View sel = tabSel.findViewById(R.id.img_sel);
        View unsel = tabSel.findViewById(R.id.img_unsel);
        View name = tabSel.findViewById(R.id.tv_name);
        sel.setVisibility(View.INVISIBLE);
        unsel.setVisibility(View.VISIBLE);
        name.setBackgroundColor(Color.parseColor("#B320202C"));
        // The icon is already hidden, so this move from 0 down to +offset is not seen; the next
        // selectTab starts again from 0.
        ObjectAnimator bgTrasY = ObjectAnimator.ofFloat(sel, "translationY", 0, offset);
        bgTrasY.setDuration(200);
        bgTrasY.start();
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bg.getLayoutParams();
        // The margin is reset to 0 rather than to the value captured when the tab was selected.
        bgParams.topMargin = 0;
        bg.setLayoutParams(bgParams);
        GradientDrawable background = (GradientDrawable) bg.getBackground();

        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top two are rounded by 10 dp.
        background.setCornerRadii(new float[]{
                DensityUtils.dpToPx(context, 10f),
                DensityUtils.dpToPx(context, 10f),
                DensityUtils.dpToPx(context, 10f),
                DensityUtils.dpToPx(context, 10f),
                0f, 0f,
                0f, 0f,
        });

        bg.setBackground(background);
    }

    private Animator createCornerAnimator(final View bgView) {
        // The layout params and drawable are shared by every frame; the margin is captured once,
        // when the animator is created.
        final RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        final int originMargin = bgLayoutParams.topMargin;
        final GradientDrawable background = (GradientDrawable) bgView.getBackground();
        final ValueAnimator corner = ValueAnimator.ofFloat(1f, 5f);
        corner.setDuration(200);
        corner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) corner.getAnimatedValue();
                // The radius is ten times dpToPx(value), so it grows from about 10 dp at value 1
                // to about 50 dp at 5. The starting value matches deselectTab's 10 dp.
                float corner1 = DensityUtils.dpToPx(context, value) * 10;
                float corner2 = DensityUtils.dpToPx(context, value) * 10;
                background.setCornerRadii(new float[]{
                        corner1,
                        corner1,
                        corner2,
                        corner2,
                        0f, 0f,
                        0f, 0f,
                });
                bgView.setBackground(background);

                // The margin grows by offset*value/5. With an offset of 24 px it starts at +4
                // (from 4.8) and ends at +24, so the first frame already jumps by a fifth.
                bgLayoutParams.topMargin = originMargin + (int) (offset * value / 5);
                bgView.setLayoutParams(bgLayoutParams);

            }
        });
        return corner;
    }
}
