/*
 * Runs the foundation panel: a horizontal list of foundation styles built from the FOUNDATION user
 * config, plus a strength slider and two labels. The chosen index, id and strength live in static
 * fields of Util and StyleConfig, so a new instance restores them in init. Tapping a style resets
 * strength to 0.5, selects it in FacePPManager with the entry's getDetailUrl value and notifies
 * effectListener. Dragging the slider sends progress / 100 through updateMakeUpconfigWithType.
 * Index 0 hides the slider and both labels.
 */
package com.megvii.facestyle.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.data.FlatItem;
import com.megvii.facestyle.data.ItemParser;
import com.megvii.facestyle.main.PostProcessActivity2;
import com.megvii.facestyle.main.fragment.holder.StyleItemHolder;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.ui.MSeekBarLayout;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class FoundationFragment extends BaseFragment implements PostProcessActivity2.FragmentHost {

    private static final String TAG = "FoundationFragment";

    /**
     * Created in initRecyclerView, which init calls last, so it is still null when initStatus
     * first runs.
     */
    private uk.co.ribot.easyadapter.EasyRecyclerAdapter<StyleConfig> adapter;

    /**
     * Holds one entry per flat item in the same order, so a list position indexes beans, flatItems
     * and Util.DEFAULT_FOUNDATION_ASSETS alike.
     */
    private List<StyleConfig> beans = new ArrayList<>();
    private UserConfig userConfig;
    private List<FlatItem> flatItems;
    @BindView(R.id.rv_typeView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_seekbar)
    MSeekBarLayout mSeekBarLayout;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only changes marked fromUser are applied; progress set from code, as in
            // refreshSeekBar, is not resent to the SDK.
            if (fromUser == true) {
                Log.i("mfx", "onProgressChanged progress = " + progress);
                Log.i("mfx", "onProgressChanged fromUser = " + fromUser);
                Log.i("mfx", "onProgressChanged Util.CURRENT_MG_BEAUTIFY_LIP_INDEX = " + Util.CURRENT_MG_BEAUTIFY_LIP_INDEX);
                applyFoundation(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    @BindView(R.id.tv_thin)
    TextView mThin;
    @BindView(R.id.tv_thick)
    TextView mThick;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_foundation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        init();
    }

    /**
     * The order matters. initItems needs flatItems from initUserConfig, initStatus syncs the index
     * before the adapter exists, and initRecyclerView hands the finished beans to the adapter.
     */
    private void init() {
        Log.d(TAG, "init: ");
        mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);

        initUserConfig();
        initItems();
        initStatus();
        refreshSeekBar();
        initRecyclerView();
    }

    private void initStatus() {
        // Copies the stored index into StyleConfig.foundationIndex, which onSelected compares
        // against to ignore taps on the current style.
        StyleConfig.foundationIndex = Util.CURRENT_MG_BEAUTIFY_FOUNDATION_INDEX;
        Log.d(TAG, "initStatus: StyleBean.lipindex=" + StyleConfig.lipIndex);
        Log.d(TAG, "initStatus: Util.CURRENT_MG_BEAUTIFY_LIP_INDEX=" + Util.CURRENT_MG_BEAUTIFY_LIP_INDEX);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initUserConfig() {
        // If several configs are FOUNDATION, the last one wins. If none is, flatItems stays empty.
        flatItems = new ArrayList<>();
        for (UserConfig config : AppConfig.userConfigs) {
            if (config.getType() == ItemType.FOUNDATION) {
                userConfig = config;
                flatItems = ItemParser.toFlatItems(userConfig);
            }
        }
    }

    private void initItems() {
        beans.clear();

        // Util.DEFAULT_FOUNDATION_ASSETS needs at least as many entries as flatItems; with 4 flat
        // items, entries 0 to 3 are read.
        for (int i = 0; i < flatItems.size(); i++) {
            FlatItem flatItem = flatItems.get(i);
            // The item id goes in last; selectFoundation later passes this entry's getDetailUrl()
            // to selectConfigWithID.
            beans.add(new StyleConfig(flatItem.getItem().getName(), Util.DEFAULT_FOUNDATION_ASSETS[i], 1, flatItem.getExtraItem().getIconUrl(), flatItem.getItem().getId()));
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        StyleItemHolder.StyleSelectListener styleSelectedListener = new StyleItemHolder.StyleSelectListener() {
            @Override
            public void onSelected(int position) {
                // Tapping the style that is already chosen returns here, so its strength is not
                // reset to 0.5.
                if (StyleConfig.foundationIndex == position) {
                    return;
                }
                StyleConfig.foundationIndex = position;
                Util.CURRENT_MG_BEAUTIFY_FOUNDATION_INDEX = position;
                selectFoundation(position, true);
            }
        };
        adapter = new uk.co.ribot.easyadapter.EasyRecyclerAdapter<>(getActivity(), StyleItemHolder.class, styleSelectedListener);
        adapter.addItems(beans);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void setControlsVisible(boolean isVisisble) {

    }

    private void applyFoundation(int progress) {
        // Maps slider progress to strength, e.g. 35 → 0.35. An unchanged value is neither stored
        // nor resent, and effectListener is not called.
        float value = (float) progress / 100;
        if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION != value) {
            Util.CURRENT_MG_BEAUTIFY_FOUNDATION = value;
            FacePPManager.updateMakeUpconfigWithType(11, Util.CURRENT_MG_BEAUTIFY_FOUNDATION, 0);

            if (effectListener != null) {
                Log.i("mfx callback", "SetBeautyParam  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_FOUNDATION);
                effectListener.onFragmentChanged(MakeupType.FOUNDATION_TRANS, Util.CURRENT_MG_BEAUTIFY_FOUNDATION);
            }
        }
    }

    private void setControlsVisibility(int visibility) {
        mSeekBarLayout.setVisibility(visibility);
        mThick.setVisibility(visibility);
        mThin.setVisibility(visibility);
    }

    /**
     * Index 0 hides the slider and both labels, and INVISIBLE keeps their space in the layout.
     * Otherwise the slider shows the stored strength × 100, e.g. 0.5 → 50.
     */
    private void refreshSeekBar() {
        if (Util.CURRENT_MG_BEAUTIFY_FOUNDATION_INDEX == 0) {
            setControlsVisibility(View.INVISIBLE);

        } else {
            setControlsVisibility(View.VISIBLE);
            mSeekBarLayout.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_FOUNDATION * 100));
        }
    }

    /**
     * Starts at 1 and changes only in selectFoundation, where it is the scroll target.
     */
    private int currentIndex = 1;

    private void selectFoundation(int position, boolean updateSeekbar) {
        currentIndex = position;
        // Each newly chosen style starts at half strength. This is set before refreshSeekBar so
        // the slider shows 50.
        Util.CURRENT_MG_BEAUTIFY_FOUNDATION = 0.5f;
        refreshSeekBar();
        // position must be within beans, or get throws IndexOutOfBoundsException.
        StyleConfig config = beans.get(position);
        postStringEvent(config.getLabel());
        FacePPManager.selectConfigWithID(config.getDetailUrl());
        Util.CURRENT_MG_BEAUTIFY_FOUNDATION_ID = config.getDetailUrl();
        if (effectListener != null) {
            effectListener.onFragmentChanged(MakeupType.FOUNDATION_TRANS, Util.CURRENT_MG_BEAUTIFY_FOUNDATION);
        }
        if (!updateSeekbar)
            mRecyclerView.smoothScrollToPosition(currentIndex);
        // The list scrolls only when updateSeekbar is false, and onSelected passes true. Every row
        // is then rebound after the index change.
        adapter.notifyDataSetChanged();
    }
}
