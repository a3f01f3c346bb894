/*
 * Shows five eyebrow styles, each as a small and a big image, and sends the chosen one to
 * FacePPManager. The selection lives in two statics: StyleItem.selectedEyebrow drives the
 * highlight and Util.CURRENT_MG_BEAUTIFY_EYEBROW_STYLE holds the applied value. A tap updates both
 * and redraws the list, while onReady reapplies the Util value.
 */
package com.megvii.facestyle.makeup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class StyleEyebrowFragment extends BaseFragment {

    @BindView(R.id.rv_style_view)
    RecyclerView mStyleRecyclerView;

    private List<StyleItem> styleItems = new ArrayList<>();
    private EasyRecyclerAdapter<StyleItem> styleAdapter;

    /**
     * Paired by index with bigStyleResIds; the loop in initEyebrowView counts over the big array,
     * so both arrays must keep the same length.
     */
    private static final int[] smallStyleResIds = {
            R.drawable.style_eyebrow_standard_small, R.drawable.style_eyebrow_one_small, R.drawable.style_eyebrow_tall_small,
            R.drawable.style_eyebrow_sword_small, R.drawable.style_eyebrow_arch_small,
    };
    private static final int[] bigStyleResIds = {
            R.drawable.style_eyebrow_standard_big, R.drawable.style_eyebrow_one_big, R.drawable.style_eyebrow_tall_big,
            R.drawable.style_eyebrow_sword_big, R.drawable.style_eyebrow_arch_big,
    };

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
        initEyebrowView();
    }

    private void initEyebrowView() {
        styleItems.clear();
        for (int i = 0; i < bigStyleResIds.length; i++) {
            styleItems.add(new StyleItem(smallStyleResIds[i], bigStyleResIds[i]));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mStyleRecyclerView.setLayoutManager(layoutManager);

        StyleItemViewHolder.OnStyleClickListener listener = new StyleItemViewHolder.OnStyleClickListener() {
            @Override
            public void onStyleClick(int position) {
                // Tapping the style that is already selected does nothing, so FacePPManager is not
                // called again.
                if(StyleItem.selectedEyebrow != position) {
                    StyleItem.selectedEyebrow = position;
                    Util.CURRENT_MG_BEAUTIFY_EYEBROW_STYLE = position;
                    applyEyebrowStyle(StyleItem.selectedEyebrow, true);
                    styleAdapter.notifyDataSetChanged();
                }
            }
        };

        styleAdapter = new EasyRecyclerAdapter<>(this.getActivity(), StyleItemViewHolder.class, listener);
        styleAdapter.addItems(styleItems);
        mStyleRecyclerView.setAdapter(styleAdapter);
    }

    private void applyEyebrowStyle(int position, boolean updateToBeautify) {
        // -1 means no eyebrow style: the list is hidden and FacePPManager is not updated.
        if(position == -1) {
            mStyleRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mStyleRecyclerView.setVisibility(View.VISIBLE);
            // Any value other than -1 reaches FacePPManager unchanged, together with a fixed 0.0F,
            // after the list is made visible again.
            FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_EYEBROW_SHAPE, 0.0F, position);
        }
    }

    @Override
    public void onReady() {
        // Restores the stored style when the page is ready, which either pushes it to
        // FacePPManager again or hides the list for -1.
        applyEyebrowStyle(Util.CURRENT_MG_BEAUTIFY_EYEBROW_STYLE, false);
    }
}
