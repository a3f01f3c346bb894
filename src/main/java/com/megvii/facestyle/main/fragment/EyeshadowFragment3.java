/*
 * Drives the eyeshadow panel, which has three controls: a horizontal list, a vertical list of two
 * style thumbnails, and a strength seek bar. The horizontal list switches between a palette row
 * (an original-image entry plus three palettes) and the three color-mode entries of the chosen
 * palette. The style thumbnails serve only the two-color and multi-color modes. Selections are
 * kept in the statically imported CURRENT_MG_BEAUTIFY_EYESHADOW_* fields of Util, so they outlive
 * this fragment and are read back whenever the lists and seek bar are rebuilt. Each change ends in
 * applyMakeup, which turns palette, mode and style into a shape, a color count and a color-list
 * string for FacePPManager, then reports the strength to effectListener.
 */
package com.megvii.facestyle.main.fragment;

import static com.megvii.facestyle.util.Util.*;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.main.PostProcessActivity2;
import com.megvii.facestyle.main.fragment.holder.EyeshadowItemHolder;
import com.megvii.facestyle.main.fragment.holder.StyleItemHolder;
import com.megvii.facestyle.model.Counter;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.ui.MSeekBarLayout;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.PageType;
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
 * 眼影
 */

public class EyeshadowFragment3 extends BaseFragment implements PostProcessActivity2.FragmentHost{

    @BindView(R.id.rl_seekbar)
    MSeekBarLayout mSeekBarLayout;

    @BindView(R.id.rv_typeView)
    RecyclerView mRecyclerView;

    @BindView(R.id.rv_style_view)
    RecyclerView mStyleRecylerView;

    @BindView(R.id.img_big)
    ImageView mImgBig;

    /**
     * Holds the last EYESHADOW entry of AppConfig.userConfigs; applyMakeup reads its items at the
     * applied palette position minus one.
     */
    private UserConfig eyeshadowConfig;

    private EasyRecyclerAdapter<StyleConfig> typeAdapter;
    private EasyRecyclerAdapter<Counter> styleAdapter;

    /**
     * Mirrors what is currently in styleAdapter, so the same objects can be removed before another
     * group is added.
     */
    private List<Counter> currentStyles = new ArrayList<>();
    /**
     * Mirrors what is currently in typeAdapter, so refreshTypeList can remove exactly those items
     * before swapping rows.
     */
    private List<StyleConfig> currentItems = new ArrayList<>();

    /**
     * 0 while the type list shows palettes, 1 while it shows the color modes of one palette; only
     * toggleLevel flips it.
     */
    private int currentLevel = 0;
    private List<StyleConfig> paletteItems;
    /**
     * Keyed 0 to 2 by palette, which is the palette's list position minus one because position 0
     * is the original-image entry.
     */
    private HashMap<Integer, List<StyleConfig>> colorItemsByPalette;
    /**
     * Keyed 0 for the two-color mode and 1 for the multi-color mode, looked up as the level-2
     * index minus one; the single-color mode (0) has no style list.
     */
    private HashMap<Integer, List<Counter>> styleGroups;
    /**
     * Palette position last tapped at level 0, kept apart from the applied index so a palette can
     * be browsed without being applied.
     */
    private int selectedTypeIndex = 0;

    private static final String[] colorModeNames = {"单色", "双色", "多色"};
    private static final String[] paletteNames = {"大地盘", "蜜桃盘", "烟蓝盘"};
    private static final int[] paletteIcons = {R.drawable.eyeshadow_earth, R.drawable.eyeshadow_peach, R.drawable.eyeshadow_blue};
    private static final int[][] paletteStyleImages = {
            {R.drawable.eyeshadow_earth_style_single, R.drawable.eyeshadow_earth_style_double, R.drawable.eyeshadow_earth_style_multy},
            {R.drawable.eyeshadow_peach_style_single, R.drawable.eyeshadow_peach_style_double, R.drawable.eyeshadow_peach_style_multy},
            {R.drawable.eyeshadow_blue_style_single, R.drawable.eyeshadow_blue_style_double, R.drawable.eyeshadow_blue_style_multy}
    };
    private static final int[][] styleThumbs = {
            {R.drawable.eyeshadow_style_double_lr, R.drawable.eyeshadow_style_double_tb},
            {R.drawable.eyeshadow_style_multy_flat, R.drawable.eyeshadow_style_multy_seg}
    };
    private static final int[][] styleBigImages = {
            {R.drawable.eyeshadow_style_double_lr_big, R.drawable.eyeshadow_style_double_tb_big},
            {R.drawable.eyeshadow_style_multy_flat_big, R.drawable.eyeshadow_style_multy_seg_big}
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_eyeshadow;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(PageType.MAIN);
            }
        });
        setupViews();
    }

    @Override
    public void setControlsVisible(boolean visible) {
    }
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are applied; setProgress calls from refreshSeekBar arrive with
            // fromUser false, so restoring a stored value does not push it back to the SDK.
            if (fromUser) {
                Log.i("mfx", "onProgressChanged progress = " + progress);
                Log.i("mfx", "onProgressChanged fromUser = " + fromUser);
                Log.i("mfx", "onProgressChanged Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = " + Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX);
                applyBeautyValue(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void setupViews() {
        mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);
        // The config must be loaded before any selection can reach applyMakeup, and initData must
        // run before both lists, which read paletteItems and styleGroups.
        loadUserConfig();
        initData();
        refreshSeekBar();
        setupStyleList();
        setupTypeList();
    }

    private void initData() {
        colorItemsByPalette = new HashMap<>();
        paletteItems = new ArrayList<>();
        // Position 0 is the original-image entry, so palette p sits at position p + 1 in this
        // list.
        paletteItems.add(new StyleConfig("原图", R.drawable.org_image, 1, ""));
        for (int p = 0; p < 3; p++) {
            paletteItems.add(new StyleConfig(paletteNames[p], paletteIcons[p], 1, ""));
            List<StyleConfig> colors = new ArrayList<>();
            for (int m = 0; m < 3; m++) {
                colors.add(new StyleConfig(colorModeNames[m], paletteStyleImages[p][m], 1, ""));
            }
            colorItemsByPalette.put(p, colors);
        }
        styleGroups = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            List<Counter> styles = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                styles.add(new Counter(styleThumbs[i][j]));
            }
            styleGroups.put(i, styles);
        }
    }

    private void setupStyleList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStyleRecylerView.setLayoutManager(layoutManager);
        EyeshadowItemHolder.EyeshadowSelectListener listener = new EyeshadowItemHolder.EyeshadowSelectListener() {
            @Override
            public void onSelected(int index) {
                // A style pick changes only the level-3 index and reapplies with isBase false, so
                // the selected SDK config is kept and only the shape and colors change.
                Counter.selectedIndex = index;
                CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX = index;
                styleAdapter.notifyDataSetChanged();
                applyMakeup(false);
            }
        };
        styleAdapter = new EasyRecyclerAdapter<>(getActivity(), EyeshadowItemHolder.class, listener);
        currentStyles.clear();
        // Only modes above single (level-2 index 1 or 2) have styles; for example, index 2 loads
        // styleGroups entry 1.
        if (CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX > 0) {
            int paletteIndex = CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX - 1;
            List<Counter> styles = styleGroups.get(paletteIndex);
            if (styles != null) currentStyles.addAll(styles);
            styleAdapter.addItems(currentStyles);
            Counter.selectedIndex = CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX;
        }
        mStyleRecylerView.setAdapter(styleAdapter);
    }

    private void setupTypeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        StyleItemHolder.StyleSelectListener listener = new StyleItemHolder.StyleSelectListener() {
            @Override
            public void onSelected(int index) {
                Log.e("TAG", "onItemClicked: " + index);
                // At level 1, a tap on the mode that is already highlighted is ignored, so its
                // strength is not reset to 0.5.
                if (currentLevel == 1 && StyleConfig.eyeShadowIndex == index) return;
                if (currentLevel == 0) {
                    selectedTypeIndex = index;
                    postStringEvent(currentItems.get(index).getLabel());
                    // Position 0 clears the whole eyeshadow state: strength 0 hides the seek bar,
                    // a level-2 index of -1 hides the style list, and applyMakeup takes its
                    // index-0 branch.
                    if (index == 0) {
                        StyleConfig.eyeShadowIndex = index;
                        CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = 0;
                        typeAdapter.notifyDataSetChanged();
                        CURRENT_MG_BEAUTIFY_EYESHADOW = 0f;
                        CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX = -1;
                        CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX = 0;
                        refreshSeekBar();
                        refreshStyleList();
                        applyMakeup(false);
                    } else {
                        // A palette tap only opens that palette's color modes; nothing is applied
                        // until a mode is chosen.
                        toggleLevel();
                    }
                } else {
                    // Choosing a mode commits the browsed palette as the applied one and restarts
                    // the strength at 0.5 (progress 50). It also passes isBase true so the
                    // palette's SDK config is selected by id.
                    CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = selectedTypeIndex;
                    CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX = index;
                    StyleConfig.eyeShadowIndex = index;
                    typeAdapter.notifyDataSetChanged();
                    CURRENT_MG_BEAUTIFY_EYESHADOW = 0.5f;
                    refreshSeekBar();
                    refreshStyleList();
                    applyMakeup(true);
                }
                Log.d("EyeshadowFragment3", "onItemClicked: level-1 :" + CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX);
                Log.d("EyeshadowFragment3", "onItemClicked: level-2 :" + CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX);
                Log.d("EyeshadowFragment3", "onItemClicked: level-3 :" + CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX);
            }
        };
        typeAdapter = new EasyRecyclerAdapter<>(getActivity(), StyleItemHolder.class, listener);
        currentItems.addAll(paletteItems);
        typeAdapter.addItems(paletteItems);
        mRecyclerView.setAdapter(typeAdapter);
    }

    /**
     * Appends, for each of the three entries in row paletteIndex * 3 + (totalCount - 3) of
     * Util.EYESHADOW_COLOR_ORDER, a 0 followed by that entry; entries 1, 2, 3 would give
     * "CL010203".
     */
    private String buildColorList(int paletteIndex, int totalCount) {
        StringBuilder builder = new StringBuilder();
        builder.append("CL");
        int orderIndex = paletteIndex * 3 + (totalCount - 3);
        for (int i = 0; i < 3; i++) {
            int colorIdx = Util.EYESHADOW_COLOR_ORDER[orderIndex][i];
            builder.append(0).append(colorIdx);
        }
        return builder.toString();
    }

    /**
     * Index 0 resets the eyeshadow with zero strength. Otherwise the mode and style decide the
     * count, shape and color list, which are stored in Util before being sent in one update.
     */
    private void applyMakeup(boolean isBase) {
        AppConfig.setApplied(false);
        if (CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX == 0) {
            FacePPManager.updateMakeUpconfigWithType(3, 0f, 0);
            if (effectListener != null) effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, CURRENT_MG_BEAUTIFY_EYESHADOW);
        } else {
            Item item = eyeshadowConfig.getItems().get(CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX - 1);
            // isBase is true only when a color mode has just been chosen at level 1, so the SDK
            // config switches only then.
            if (isBase) {
                FacePPManager.selectConfigWithID(item.getId());
                CURRENT_MG_BEAUTIFY_EYESHADOW_ID = item.getId();
            }
            int count = 1;
            int style;
            String colorList = null;
            // Single color uses count 1, shape 0 and a fixed one-color list picked by the applied
            // palette.
            if (CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX == 0) {
                if (CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX == 1) {
                    colorList = "CL01";
                } else if (CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX == 2) {
                    colorList = "CL02";
                } else {
                    colorList = "CL03";
                }
                style = 0;
            } else if (CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX == 1) {
                // Two colors use shape 1 plus the style index (style 1 gives shape 2), and the
                // shape decides which of the two orders the color pair takes.
                count = 2;
                style = CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX + CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX;
                if (CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX == 3) {
                    if (style == 2) {
                        colorList = "CL0300";
                    } else {
                        colorList = "CL0003";
                    }
                } else {
                    if (style == 2) {
                        colorList = "CL0302";
                    } else {
                        colorList = "CL0203";
                    }
                }
            } else {
                // Multi color uses shape 2 + style + 1, so style 0 gives 3 and style 1 gives 4;
                // the list comes from buildColorList.
                count = 3;
                style = CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX + CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX + 1;
                colorList = buildColorList(CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX, CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX);
            }
            CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT = count;
            CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST = colorList;
            Log.d("EyeshadowFragment3", "refreshData: colorCount=" + count + ",colorList=" + colorList);
            CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = style;
            FacePPManager.updateMakeUpconfigWithType(4, 0f, style, count, colorList);
            if (effectListener != null) effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, CURRENT_MG_BEAUTIFY_EYESHADOW);
        }
    }

    /**
     * Flips the level and swaps the type list, then sets the highlight. At level 0 it marks the
     * applied palette. At level 1 it marks the applied mode only when the opened palette is the
     * applied one, else -1 so that no mode is marked.
     */
    private void toggleLevel() {
        currentLevel = (currentLevel == 0) ? 1 : 0;
        refreshTypeList();
        if (currentLevel == 0) {
            StyleConfig.eyeShadowIndex = CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX;
        } else {
            StyleConfig.eyeShadowIndex = (selectedTypeIndex == CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX) ? CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX : -1;
        }
    }

    private void refreshSeekBar() {
        // An exact strength of 0 hides the bar; otherwise 0..1 maps to 0..100, for example 0.5 to
        // 50.
        if (CURRENT_MG_BEAUTIFY_EYESHADOW == 0.0f) {
            mSeekBarLayout.setVisibility(View.INVISIBLE);
        } else {
            mSeekBarLayout.setVisibility(View.VISIBLE);
            mSeekBarLayout.setProgress((int) (CURRENT_MG_BEAUTIFY_EYESHADOW * 100));
        }
    }

    private void refreshStyleList() {
        // Removes the previous group before adding the group for the current mode, so the adapter
        // never holds both. Counter.selectedIndex is set before the rows are added.
        if (CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX <= 0) {
            mStyleRecylerView.setVisibility(View.INVISIBLE);
        } else {
            mStyleRecylerView.setVisibility(View.VISIBLE);
            styleAdapter.removeItems(currentStyles);
            currentStyles.clear();
            int paletteIndex = CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL2_INDEX - 1;
            List<Counter> styles = styleGroups.get(paletteIndex);
            if (styles != null) currentStyles.addAll(styles);
            Counter.selectedIndex = CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX;
            styleAdapter.addItems(currentStyles);
        }
    }

    private void refreshTypeList() {
        int paletteIndex = selectedTypeIndex - 1;
        // The original-image entry has no color modes, so nothing is swapped while it is the
        // selected type.
        if (paletteIndex < 0) return;
        for (StyleConfig item : currentItems) {
            typeAdapter.removeItem(item);
        }
        currentItems.clear();
        // Shows the palette row at level 0, or the three modes of the browsed palette at level 1.
        List<StyleConfig> items = (currentLevel == 0) ? paletteItems : colorItemsByPalette.get(paletteIndex);
        currentItems.addAll(items);
        typeAdapter.addItems(currentItems);
    }

    private void syncSelection() {
        // Copies the stored indices back into the static selection fields, so reopened lists mark
        // what is actually applied.
        StyleConfig.eyeShadowIndex = CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX;
        Counter.selectedIndex = CURRENT_MG_BEAUTIFY_EYESHADOW_LEVEL3_INDEX;
        if (typeAdapter != null) typeAdapter.notifyDataSetChanged();
    }

    private void loadUserConfig() {
        // If several configs are EYESHADOW the last one wins; with none, eyeshadowConfig stays
        // null.
        for (UserConfig config : AppConfig.userConfigs) {
            if (config.getType() == ItemType.EYESHADOW) {
                eyeshadowConfig = config;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 调节眼影的强度
     *
     * @param progress seekBar的值
     */
    private void applyBeautyValue(int progress) {
        // Progress 75 becomes strength 0.75. The progress is always stored, but the SDK and
        // effectListener are updated only when the strength actually changes.
        float value = progress / 100.0f;
        CURRENT_MG_BEAUTIFY_EYESHADOW_PROGRESS = progress;
        Log.i("mfx", "chooseValue = " + value);
        if (CURRENT_MG_BEAUTIFY_EYESHADOW != value) {
            CURRENT_MG_BEAUTIFY_EYESHADOW = value;
            FacePPManager.updateMakeUpconfigWithType(3, CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
            if (effectListener != null) {
                Log.i("mfx callback", "SetBeautyParam  onFragmantChanged= " + CURRENT_MG_BEAUTIFY_EYESHADOW);
                effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, CURRENT_MG_BEAUTIFY_EYESHADOW);
            }
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        // Without an animation resource no animator is created, so none of the hooks below run.
        if (nextAnim <= 0) {
            return null;
        }
        Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The style list is rebuilt only after the enter animation ends.
                if (enter) {
                    Log.d("EyeshadowFragment3", "onAnimationEnd: ");
                    refreshStyleList();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (!enter) {
                    Log.d("EyeshadowFragment3", "onAnimationStart: ");
                    // On exit, the style list and the large image are hidden as soon as the
                    // animation starts.
                    mStyleRecylerView.setVisibility(View.INVISIBLE);
                    mImgBig.setVisibility(View.INVISIBLE);
                } else {
                    // A panel left at level 1 is returned to the palette row before the selection
                    // and seek bar are restored from the stored state.
                    if (currentLevel == 1) toggleLevel();
                    syncSelection();
                    refreshSeekBar();
                }
            }
        });
        return animator;
    }

}
