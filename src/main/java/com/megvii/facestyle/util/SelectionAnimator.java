/*
 * Switches a selection item between selected and unselected. It swaps which background view is
 * visible and lifts the item and its check view by 8 dp, or returns both to 0. The views are
 * looked up by id on every call, so each item layout must contain all three ids.
 */
package com.megvii.facestyle.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.megvii.facestyle.R;

public class SelectionAnimator {

    private final Context context;
    private int offset;

    public SelectionAnimator(Context context) {
        this.context = context;
        // 8 dp is converted to pixels once and reused for every animation.
        this.offset = DensityUtils.dpToPx(context, 8);
    }

    public void select(View selectionView) {
        View bg = selectionView.findViewById(R.id.view_bg);
        View selectedBg = selectionView.findViewById(R.id.img_pink);
        View selected = selectionView.findViewById(R.id.img_sel);
        bg.setVisibility(View.INVISIBLE);
        selectedBg.setVisibility(View.VISIBLE);
        // The check view lies inside selectionView, so its shift adds to the item's: at 3x density
        // each moves 24 px and the check ends 48 px above its layout position.
        ObjectAnimator bgTrasY = ObjectAnimator.ofFloat(selectionView, "translationY", 0, -offset);
        bgTrasY.setDuration(200);
        ObjectAnimator trasY = ObjectAnimator.ofFloat(selected, "translationY", 0, -offset);
        trasY.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bgTrasY, trasY);
        animatorSet.start();
    }

    public void deselect(View selectionView) {
        View bg = selectionView.findViewById(R.id.view_bg);
        View selectedBg = selectionView.findViewById(R.id.img_pink);
        View selected = selectionView.findViewById(R.id.img_sel);
        bg.setVisibility(View.VISIBLE);
        selectedBg.setVisibility(View.INVISIBLE);
        // Animating from 0 to 0 over 10 ms snaps both views back to translation 0, whatever their
        // current offset.
        ObjectAnimator bgTrasY = ObjectAnimator.ofFloat(selectionView, "translationY", 0, 0);
        bgTrasY.setDuration(10);
        ObjectAnimator trasY = ObjectAnimator.ofFloat(selected, "translationY", 0, 0);
        trasY.setDuration(10);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bgTrasY, trasY);
        animatorSet.start();
    }

}
