/*
 * Shows the eye shadow style choices for the current shape and pushes the picked style to
 * FacePPManager. The styles sit in two groups of two: Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE
 * picks the group and the position inside it, and Util.CURRENT_MG_BEAUTIFY_EYESHADOW_STYLE mirrors
 * that position. onViewCreated builds the lists and the adapter once, and onReady and
 * showStylesForShape swap the visible group, so showStylesForShape needs the adapter created in
 * onViewCreated.
 */
package com.megvii.facestyle.makeup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.main.fragment.holder.EyeshadowItemHolder;
import com.megvii.facestyle.model.Counter;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class StyleEyeShadowFragment extends BaseFragment {

    @BindView(R.id.rv_style_view)
    RecyclerView mStyleRecylerView;

    private EasyRecyclerAdapter<Counter> styleAdapter;
    /**
     * The row index is the style group and the column index is the style within it; each row
     * becomes one list of Counter items keyed by that row number.
     */
    private static final int[][] eyeShadowStyleResIds = {
            {R.drawable.eyeshadow_style_double_lr, R.drawable.eyeshadow_style_double_tb},
            {R.drawable.eyeshadow_style_multy_flat, R.drawable.eyeshadow_style_multy_seg}
    };
    private HashMap<Integer, List<Counter>> stylesByShape;
    /**
     * Items now in the adapter, kept so that showStylesForShape can remove exactly these before it
     * adds the next group.
     */
    private List<Counter> currentStyles = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_style_right;
    }

    @Override
    public void setControlsVisible(boolean visible) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEyeShadowView();
    }

    private void initEyeShadowView() {
        stylesByShape = new HashMap<>();
        for(int shape = 0; shape < eyeShadowStyleResIds.length; shape++) {
            List<Counter> list = new ArrayList<>();
            for (int style = 0; style < eyeShadowStyleResIds[shape].length; style++) {
                list.add(new Counter(eyeShadowStyleResIds[shape][style]));
            }
            stylesByShape.put(shape, list);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mStyleRecylerView.setLayoutManager(layoutManager);

        // Taps report an index within the group being shown, not a shape id; the handler records
        // it, applies it and redraws so the highlight moves.
        EyeshadowItemHolder.EyeshadowSelectListener listener = new EyeshadowItemHolder.EyeshadowSelectListener() {
            @Override
            public void onSelected(int index) {
                // Counter.selectedIndex and the stored style are both updated before styleAdapter.notifyDataSetChanged()
                // runs.
                Counter.selectedIndex = index;
                applyEyeShadowStyle(index, true);
                styleAdapter.notifyDataSetChanged();
            }
        };

        styleAdapter = new EasyRecyclerAdapter<>(this.getActivity(), EyeshadowItemHolder.class, listener);
        currentStyles.clear();
        // Shape 0 shows no styles, shapes 1 and 2 read group 0, and shapes 3 and up read group 1,
        // as in showStylesForShape.
        if(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE > 0) {
            List<Counter> currentStyleList = stylesByShape.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE <= 2 ? 0 : 1);
            if(currentStyleList != null) {
                currentStyles.addAll(currentStyleList);
            }
            styleAdapter.addItems(currentStyles);
        }
        mStyleRecylerView.setAdapter(styleAdapter);
    }
    /**
     * Example: shape 3 with style 0 and a tap on position 1 gives shape 3 + (1 - 0) = 4 and style
     * 1; the new shape and the eye shadow color settings are then sent together to FacePPManager.
     */
    private void applyEyeShadowStyle(int position, boolean updateToBeautify) {
        // The shape id moves by the same offset as the selected style within its group
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE += position - Util.CURRENT_MG_BEAUTIFY_EYESHADOW_STYLE;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_STYLE = position;

        // Every eye shadow setting goes along in one call, read from the Util statics that were
        // just updated.
        FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_EYESHADOW_SHAPE, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT,
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST);
    }

    /**
     * Shape 0 hides the list. Any other shape reloads its group and selects the shape's style in
     * it.
     */
    public void showStylesForShape(int shapeIndex) {
        if(shapeIndex == 0) {
            // INVISIBLE keeps the list's space in the layout while hiding it; the stored style and
            // the adapter items are left as they were.
            this.mStyleRecylerView.setVisibility(View.INVISIBLE);
        } else {
            this.mStyleRecylerView.setVisibility(View.VISIBLE);
            // The old group is removed by its item list before the new one is added, so switching
            // groups never leaves both groups in the adapter.
            styleAdapter.removeItems(currentStyles);
            currentStyles.clear();
            int styleIndex;
            if(shapeIndex <=2) {
                styleIndex = 0;
            } else {
                styleIndex = 1;
            }
            List<Counter> list = stylesByShape.get(styleIndex);
            if (list != null) {
                currentStyles.addAll(list);
            }
            // The selection follows the shape within its group: shapes 1 and 3 are style 0, and
            // shapes 2 and 4 are style 1.
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_STYLE = (shapeIndex - 1) % 2;
            Counter.selectedIndex = Util.CURRENT_MG_BEAUTIFY_EYESHADOW_STYLE;
            // Counter.selectedIndex is already set by this point, so it is in place when the new
            // rows are bound.
            styleAdapter.addItems(currentStyles);
        }
    }

    @Override
    public void onReady() {
        // This sets the stored style and Counter.selectedIndex to the shape's style as a side effect.
        showStylesForShape(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
    }
}
