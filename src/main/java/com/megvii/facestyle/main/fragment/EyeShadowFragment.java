/*
 * Shows the eye-shadow picker: a single-color tab and a two-color tab, a horizontal style list
 * whose first entry is the original image, and a strength seek bar. Both lists are built from
 * Util's name and asset arrays and kept in a map keyed by the shape value. A tap or a tab switch
 * goes through selectIndex, which turns the list position into an index in the eye-shadow config's
 * items and selects it in FacePPManager. The seek bar then sends strength updates with engine type
 * 3. All the selection state lives in static Util and StyleConfig fields.
 */
package com.megvii.facestyle.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.main.PostProcessActivity2;
import com.megvii.facestyle.main.fragment.holder.StyleItemHolder;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.ui.MSeekBarLayout;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * 眼影效果
 * 2种形状可调:单色和双色 ，第一项为原图
 */

public class EyeShadowFragment extends BaseFragment implements PostProcessActivity2.FragmentHost {
    @Override
    public void setControlsVisible(boolean controlsVisible) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eyeshadow;
    }

    @Override
    public void onReady() {

    }

    @BindView(R.id.rl_seekbar)
    MSeekBarLayout mSeekBarLayout;
    @BindView(R.id.rv_typeView)
    RecyclerView mRecyclerView;


    /**
     * Tab order matches the shape value: img_single is 0 and img_double is 1.
     */
    @BindViews({R.id.img_single, R.id.img_double})
    List<ImageView> mTabList;
    @BindView(R.id.ll_table_layout)
    LinearLayout mTableLayout;

    @OnClick({R.id.fl_single, R.id.fl_double})
    void switchTable(View view) {

        int beforeSwitchShape = Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE;
        mTabList.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE).setActivated(false);
        switch (view.getId()) {
            case R.id.fl_single:
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 0;
                break;
            case R.id.fl_double:
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 1;
                break;
        }
        mTabList.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE).setActivated(true);
        // Returns after re-activating the tab when the shape has not changed, so the current style
        // is kept.
        if (beforeSwitchShape == Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE) return;


        // The order matters: reset the index, swap the list to the new shape's entries, then apply
        // index 1 with isScroll false so the list scrolls to it.
        resetEyeShadowData();
        updateAdapter();

        selectIndex(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX, false);

    }

    /**
     * Unlike the contact-lens reset, this always falls back to the first style at strength 0.5,
     * even if the original image was selected.
     */
    private void resetEyeShadowData() {
        StyleConfig.eyeShadowIndex = 1;

        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = 1;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW = 0.5F;
    }

    private UserConfig eyeShadowConfig;  //眼影的配置

    /**
     * Keys are the shape values 0 and 1, so the list for the current shape can be fetched
     * directly.
     */
    private HashMap<Integer, List<StyleConfig>> listsByShape; //数据按"单色、双色"形状划分

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEyeShadowView();
    }

    private void setupEyeShadowView() {
        mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);


        // The config must be loaded before selectIndex reads its items, and the lists must be
        // built before setupRecyclerView and updateAdapter fetch them.
        loadUserConfig();       // 加载配置

        buildEyeShadowLists();   // 配置数据

        refreshTabs();           //刷新Tabs

        initSeekBarProgress();    // 初始化seekbar

        setupRecyclerView();    // 填充适配器

    }

    private void refreshTabs() {
        // Only the current tab is activated here; the other tab keeps whatever state the layout
        // gives it.
        mTabList.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE).setActivated(true);
    }

    private void loadUserConfig() {
        // Keeps the last config of type EYESHADOW; if there is none, the field stays null.
        for (UserConfig config : AppConfig.userConfigs) {
            if (config.getType() == ItemType.EYESHADOW) {
                eyeShadowConfig = config;
            }
        }
    }

    private void buildEyeShadowLists() {
        listsByShape = new HashMap<>();
        List<StyleConfig> singleList = new ArrayList<>();  //单色眼影列表
        List<StyleConfig> doubleList = new ArrayList<>(); //双色眼影列表
        // Both lists start with an original-image entry, which is why list positions are shifted
        // by one when they are mapped to config items.
        singleList.add(new StyleConfig("原图", 1, 1, ""));
        doubleList.add(new StyleConfig("原图", 1, 1, ""));

        //添加元素
        int singleCount = Util.DEFAULT_EYESHADOW_SINGLE_NAME.length;
        int doubleCount = Util.DEFAULT_EYESHADOW_DOUBLE_NAME.length;
        for (int i = 0; i < singleCount; i++) {
            // Names and assets are paired by index, so each asset array must be at least as long
            // as its name array.
            singleList.add(new StyleConfig(Util.DEFAULT_EYESHADOW_SINGLE_NAME[i], Util.DEFAULT_EYESHADOW_SINGLE_ASSERTS[i], 1, ""));
        }
        for (int j = 0; j < doubleCount; j++) {
            doubleList.add(new StyleConfig(Util.DEFAULT_EYESHADOW_DOUBLE_NAME[j], Util.DEFAULT_EYESHADOW_DOUBLE_ASSERTS[j], 1, ""));
        }
        listsByShape.put(0, singleList);
        listsByShape.put(1, doubleList);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Repeat taps on the selected entry are ignored. Otherwise the index is recorded in both
        // static fields and applied without scrolling.
        StyleItemHolder.StyleSelectListener listener = new StyleItemHolder.StyleSelectListener() {
            @Override
            public void onSelected(int index) {
                Log.e("TAG", "onItemClicked: " + index);
                if (StyleConfig.eyeShadowIndex == index) return;

                StyleConfig.eyeShadowIndex = index;
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = index;

                selectIndex(index, true);
            }
        };
        eyeShadowAdapter = new EasyRecyclerAdapter<StyleConfig>(getActivity(), StyleItemHolder.class, listener);
        currentList.clear(); //当前容器列表清空
        // A shape with no entry in the map leaves the list empty rather than failing.
        List<StyleConfig> bufferList = listsByShape.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
        if (bufferList != null) {
            currentList.addAll(bufferList);  //当前容器列表订制
        }
        eyeShadowAdapter.addItems(currentList);

        mRecyclerView.setAdapter(eyeShadowAdapter);
    }


    private void initSeekBarProgress() {
        // The seek bar and its labels are hidden for the original image. Otherwise the bar shows
        // the strength as a percentage, so 0.5 gives progress 50.
        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX == 0) {
            setViewsVisibility(View.INVISIBLE);
        } else {
            setViewsVisibility(View.VISIBLE);
            mSeekBarLayout.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_EYESHADOW * 100));
        }
    }


    private List<StyleConfig> currentList = new ArrayList<StyleConfig>(); //根据选择的形状动态设置currentList中的所有数据，即更新currentList的数据


    private EasyRecyclerAdapter<StyleConfig> eyeShadowAdapter;    //适配器

    private void updateAdapter() {
        // Removes the old shape's entries while currentList still holds them. This method has no
        // null check and relies on setupRecyclerView having created the adapter.
        eyeShadowAdapter.removeItems(currentList);
        currentList.clear(); //当前容器列表清空
        List<StyleConfig> bufferList = listsByShape.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
        if (bufferList != null) {
            currentList.addAll(bufferList);  //当前容器列表订制
        }
        eyeShadowAdapter.addItems(currentList);
        // Re-syncs the static index, which onSelected compares against, after the entries are
        // swapped.
        StyleConfig.eyeShadowIndex = Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX;
        eyeShadowAdapter.notifyDataSetChanged();
    }

    private int selectedPosition;

    /**
     * isScroll 为 true 时不滚动列表
     */
    private void selectIndex(int index, boolean isScroll) {
        selectedPosition = index;
        if (index == 0) {
            // A fresh selection always resets the strength, to 0 for the original image and 0.5
            // for a style. The bar is then moved to match; that change is not made by the user, so
            // the seek listener does not forward it.
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW = 0;
        } else if (index > 0) {
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW = 0.5F; //强度 - 默认设置为0.5
        }
        initSeekBarProgress();
        if (index == 0) {
            postStringEvent(currentList.get(0).getLabel());  //原图
        } else if (index > 0) {
            // Any shape other than 1 is handled as single-color.
            boolean isSingle = Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE != 1; //单色
            // 双色时为 (index - 1) / 2
            int singleIndex = isSingle ? index - 1 : (index - 1) / 2;

            int singleOffset = (index - 1) % 2; //哪一组 - 0或1

            // 双色资源排在单色资源之后
            int offset = (Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE) * Util.DEFAULT_EYESHADOW_SINGLE_NAME.length;
            int itemIndex = 0;
            if (isSingle) {
                // Single-color: position 3 gives item 2. Two-color, with for example 10
                // single-color names: position 5 gives (5 - 1) / 2 + 10 = 12.
                itemIndex = singleIndex + offset;  //单色
            } else {
                itemIndex = singleIndex + offset;  //双色
            }
            postStringEvent(eyeShadowConfig.getItems().get(itemIndex).getName());

            Item item = eyeShadowConfig.getItems().get(itemIndex);
            // Only the style is chosen here; the strength reaches the engine only when the user
            // drags the seek bar.
            FacePPManager.selectConfigWithID(item.getId());
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID = item.getId();
        }
        if (effectListener != null) {
            Log.i("mfx", "refreshData  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
            // Here the listener receives the strength, not the shape.
            effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
        }

        if (!isScroll) {
            mRecyclerView.smoothScrollToPosition(selectedPosition);
        }

        eyeShadowAdapter.notifyDataSetChanged();
    }

    /**
     * The seek bar and both labels always share one visibility.
     */
    private void setViewsVisibility(int visibility) {
        mSeekBarLayout.setVisibility(visibility);
        mThick.setVisibility(visibility);
        mThin.setVisibility(visibility);
    }

    @BindView(R.id.tv_thick)
    TextView mThick;
    @BindView(R.id.tv_thin)
    TextView mThin;


    /**
     * SeekBar 滑动事件
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are applied: 40 stores strength 0.4 and progress 40, then updates
            // engine type 3 and notifies the listener. Unlike the contact-lens bar, there is no
            // check that skips unchanged values.
            if (fromUser) {
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW = progress / 100f;
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_PROGRESS = progress;
                FacePPManager.updateMakeUpconfigWithType(3, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
                if (effectListener != null) {
                    effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
