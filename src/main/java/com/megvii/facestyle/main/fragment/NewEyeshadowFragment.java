/*
 * Runs the eyeshadow panel with two lists. The horizontal expandable group list has group 0 for
 * the original image and groups 1 to 3 for themes, each with single, double and multi children.
 * The vertical list shows two style variants for double and multi children. A child tap picks the
 * theme's user-config item, sets strength 0.5 and a shape code, and sends both to FacePPManager; a
 * style tap changes only the shape. Group, child, shape, id and strength are kept in static fields
 * of Util, StyleConfig and Counter, and effectListener hears of each change.
 */
package com.megvii.facestyle.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.main.fragment.adapter.ExpandableStyleAdapter;
import com.megvii.facestyle.main.fragment.holder.EyeshadowItemHolder;
import com.megvii.facestyle.model.Counter;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.ui.MSeekBarLayout;
import com.megvii.facestyle.ui.NoSnapSmoothScroller;
import com.megvii.facestyle.ui.callback.ItemListeners;
import com.megvii.facestyle.ui.model.SelectionManager;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as groupAdapter's click listener, receiving group taps and child taps through the two
 * onItemSelect overloads.
 */
public class NewEyeshadowFragment extends BaseFragment implements ItemListeners.OnItemSelectListener {

    private uk.co.ribot.easyadapter.EasyRecyclerAdapter<Counter> styleAdapter;

    /**
     * Key 0 holds the two double-color style Counters and key 1 the two multi-color ones.
     * showStyles and initStyleList choose a key.
     */
    private HashMap<Integer, List<Counter>> stylesByShape;
    /**
     * The single list shown by styleAdapter; it is refilled in place rather than replaced.
     */
    private List<Counter> currentStyles;
    /**
     * Created in onCreate and replaced in initGroups. Index 0 is the original-image group, and 1
     * to 3 are the themes.
     */
    private List<SelectionManager> groups;
    private UserConfig userConfig;
    /**
     * Indexed as [stylesByShape key][style position].
     */
    private static final int[][] styleIcons = new int[][]{
            {R.drawable.eyeshadow_style_double_lr, R.drawable.eyeshadow_style_double_tb},
            {R.drawable.eyeshadow_style_multy_flat, R.drawable.eyeshadow_style_multy_seg},};
    private static final int[][] styleIconsBig = new int[][]{
            {R.drawable.eyeshadow_style_double_lr_big, R.drawable.eyeshadow_style_double_tb_big},
            {R.drawable.eyeshadow_style_multy_flat_big, R.drawable.eyeshadow_style_multy_seg_big}};
    /**
     * Each theme's children are built in this order, so children 0, 1 and 2 line up with the
     * single, double and multi shape codes.
     */
    private static final String[] colorNames = new String[]{"单色", "双色", "多色"};
    /**
     * Index i of these three arrays and row i of themeStyleIcons belong to group i + 1.
     */
    private static final String[] themeNames = new String[]{"大地", "蜜桃", "烟蓝"};
    private static final int[] themeIcons = new int[]{R.drawable.eyeshadow_earth, R.drawable.eyeshadow_peach, R.drawable.eyeshadow_blue};
    private static final int[] themeBackIcons = new int[]{R.drawable.eyeshadow_earth_back, R.drawable.eyeshadow_peach_back, R.drawable.eyeshadow_blue_back};
    private static final int[][] themeStyleIcons = new int[][]{
            {R.drawable.eyeshadow_earth_style_single, R.drawable.eyeshadow_earth_style_double, R.drawable.eyeshadow_earth_style_multy},
            {R.drawable.eyeshadow_peach_style_single, R.drawable.eyeshadow_peach_style_double, R.drawable.eyeshadow_peach_style_multy},
            {R.drawable.eyeshadow_blue_style_single, R.drawable.eyeshadow_blue_style_double, R.drawable.eyeshadow_blue_style_multy},};
    private ExpandableStyleAdapter groupAdapter;

    @BindView(R.id.rv_typeView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_style_view)
    RecyclerView mStyleRecylerView;
    @BindView(R.id.rl_seekbar)
    MSeekBarLayout mSeekBarLayout;
    @BindView(R.id.img_big)
    ImageView mImgBig;

    /**
     * A drag stores both the strength (progress / 100, e.g. 70 → 0.7) and the raw progress, then
     * sends the strength through updateMakeUpconfigWithType.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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

    /**
     * groups exists from onCreate, so it is non-null before the view is built; initGroups replaces
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groups = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_eyeshadow;
    }


    @Override
    public void onReady() {
    }

    @Override
    public void setControlsVisible(boolean isVisisble) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slider listener goes on first. The remaining calls must run in this order, because
        // initData needs the bound views and initGroupList needs the groups.
        mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);

        loadUserConfig();
        initData();
        initGroups();
        refreshSeekBar();
        initGroupList();
    }

    /**
     * The last EYESHADOW config wins. With none, userConfig stays null and a child tap throws at
     * getItems.
     */
    private void loadUserConfig() {
        for (UserConfig config : AppConfig.userConfigs) {
            if (config.getType() == ItemType.EYESHADOW) {
                userConfig = config;
            }
        }
    }

    private void initData() {
        initStyleMap();
        initStyleList();
    }

    /**
     * Only the slider changes here; the style list's visibility is set by the child tap,
     * initStyleMap and onCreateAnimator.
     */
    private void setControlsVisibility(int visibility) {
        mSeekBarLayout.setVisibility(visibility);
    }

    /**
     * EYESHADOW_INDEX holds the group of the last child tap, so 0 hides the slider. Otherwise the
     * slider shows strength × 100, e.g. 0.5 → 50.
     */
    private void refreshSeekBar() {
        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX == 0) {
            setControlsVisibility(View.INVISIBLE);

        } else {
            setControlsVisibility(View.VISIBLE);
            mSeekBarLayout.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_EYESHADOW * 100));
        }
    }

    /**
     * shapeIndex 0 shows the double styles and 1 the multi ones; an unknown key leaves the list
     * empty. The old items are removed from the adapter before currentStyles is cleared, so the
     * adapter does not keep stale entries.
     */
    private void showStyles(int shapeIndex) {
        styleAdapter.removeItems(currentStyles);
        currentStyles.clear();
        List<Counter> styles = stylesByShape.get(shapeIndex);
        if (styles != null) {
            currentStyles.addAll(styles);
        }
        styleAdapter.addItems(currentStyles);
        // Resets the chosen style to the first one. onItemSelect reads Counter.selectedIndex right after
        // this, so it always sees 0 there and picks shape 1 or 3.
        Counter.selectedIndex = 0;
        styleAdapter.notifyDataSetChanged();
    }

    /**
     * Needs stylesByShape and currentStyles from initStyleMap, which is why initData runs
     * initStyleMap first.
     */
    private void initStyleList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mStyleRecylerView.setLayoutManager(manager);
        EyeshadowItemHolder.EyeshadowSelectListener listener = new EyeshadowItemHolder.EyeshadowSelectListener() {
            @Override
            public void onSelected(int position) {
                // A style tap picks the shape of the chosen child, double → 1 or 2, multi → 3 or
                // 4, and sends it as the child tap does.
                Counter.selectedIndex = position;
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = (StyleConfig.eyeshadowChildIndex == 1 ? 1 : 3) + position;
                if (StyleConfig.eyeshadowChildIndex < 2) {
                    FacePPManager.updateMakeUpconfigWithType(4, 0, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
                } else {
                    // Multi styles also send a color code. The group stored by the last child tap,
                    // minus one, picks the theme, as in onItemSelect.
                    FacePPManager.updateMakeUpconfigWithType(4, 0, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE, 3, buildColorCode(StyleConfig.eyeshadowChildGroupIndex - 1, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE));
                }
                if (effectListener != null) {
                    effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
                }
                // Rebinds the style rows after Counter.selectedIndex changes.
                styleAdapter.notifyDataSetChanged();
            }
        };
        styleAdapter = new uk.co.ribot.easyadapter.EasyRecyclerAdapter<>(getActivity(), EyeshadowItemHolder.class, listener);
        currentStyles.clear();
        // Stored multi shapes (3, 4) start with the multi styles, the others with the double ones.
        List<Counter> styles = stylesByShape.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE > 2 ? 1 : 0);
        if (styles != null) {
            currentStyles.addAll(styles);
        }
        styleAdapter.addItems(currentStyles);
        mStyleRecylerView.setAdapter(styleAdapter);
    }

    /**
     * Each key gets two Counters, one per style icon. The style list starts hidden and appears
     * when a double or multi child is tapped or when the enter animation ends.
     */
    private void initStyleMap() {
        stylesByShape = new HashMap<>();
        currentStyles = new ArrayList<>();
        List<Counter> counters0 = new ArrayList<>();
        List<Counter> counters1 = new ArrayList<>();
        counters0.add(new Counter(styleIcons[0][0]));
        counters0.add(new Counter(styleIcons[0][1]));
        counters1.add(new Counter(styleIcons[1][0]));
        counters1.add(new Counter(styleIcons[1][1]));
        stylesByShape.put(0, counters0);
        stylesByShape.put(1, counters1);
        mStyleRecylerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Group 0 gets an empty child list. The theme loop is fixed at 3, so themeNames, themeIcons,
     * themeBackIcons and themeStyleIcons each need at least 3 entries.
     */
    private void initGroups() {
        groups = new ArrayList<>();
        StyleConfig config = new StyleConfig("原图", R.drawable.org_image, R.drawable.org_image, 1, "");
        List<StyleConfig> configs0 = new ArrayList<>();
        groups.add(new SelectionManager(config, configs0));

        for (int i = 0; i < 3; i++) {
            StyleConfig data = new StyleConfig(themeNames[i], themeIcons[i], themeBackIcons[i], 1, "");
            List<StyleConfig> list = new ArrayList<>();
            for (int j = 0; j < colorNames.length; j++) {
                list.add(new StyleConfig(colorNames[j], themeStyleIcons[i][j], 1, ""));
            }
            groups.add(new SelectionManager(data, list));
        }
    }

    /**
     * Taps on groups and children come back through this fragment's onItemSelect overloads.
     */
    private void initGroupList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        groupAdapter = new ExpandableStyleAdapter(getActivity(), groups);
        groupAdapter.setClickListener(this);
        mRecyclerView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }


    /**
     * A group tap scrolls the group list to offSet and records the group. Theme groups send
     * nothing until a child is tapped, and refreshSeekBar still sees the EYESHADOW_INDEX left by
     * the last child tap.
     */
    @Override
    public void onItemSelect(int offSet, int index, View target) {
        NoSnapSmoothScroller scroller = new NoSnapSmoothScroller(getActivity());
        scroller.setTargetPosition(offSet);
        mRecyclerView.getLayoutManager().startSmoothScroll(scroller);
        StyleConfig.eyeshadowGroupIndex = index;
        StyleConfig data = (StyleConfig) groups.get(index).getItem();
        if (index == 0) {
            // Group 0 turns eyeshadow off: it stores strength 0, posts its label and sends 0 with
            // the same type code the slider uses.
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW = 0.0f;
            postStringEvent(data.getLabel());
            FacePPManager.updateMakeUpconfigWithType(3, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);
        }
        refreshSeekBar();
    }

    /**
     * Strength is reset to 0.5 before refreshSeekBar so the slider shows 50. Example: group 2,
     * child 2 takes item 1, shows the multi styles, sets shape 3 and sends the color code from row
     * 3.
     */
    @Override
    public void onItemSelect(int offSet, int groupIndex, int childIndex, View target) {
        StyleConfig.eyeshadowChildGroupIndex = groupIndex;
        StyleConfig.eyeshadowChildIndex = childIndex;
        StyleConfig data = (StyleConfig) groups.get(groupIndex).getItemAt(childIndex);
        // Group 1 → item 0, up to group 3 → item 2, so userConfig needs at least three items.
        int shape = groupIndex - 1;
        // refreshSeekBar tests this value, so any theme child makes the slider visible.
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = groupIndex;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW = 0.5f;
        refreshSeekBar();
        // groupIndex 0 would make shape -1, and get would throw.
        postStringEvent(userConfig.getItems().get(shape).getName());
        Item item = userConfig.getItems().get(shape);
        FacePPManager.selectConfigWithID(item.getId());
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID = item.getId();
        // The child picks the shape code: single → 0, double → 1 or 2, multi → 3 or 4, chosen by
        // Counter.selectedIndex.
        if (childIndex == 0) {
            mStyleRecylerView.setVisibility(View.INVISIBLE);
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 0;
        } else if (childIndex == 1) {
            mStyleRecylerView.setVisibility(View.VISIBLE);
            showStyles(0);
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = Counter.selectedIndex == 0 ? 1 : 2;
        } else if (childIndex == 2) {
            mStyleRecylerView.setVisibility(View.VISIBLE);
            showStyles(1);
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = Counter.selectedIndex == 0 ? 3 : 4;
        }

        if (childIndex < 2) {
            // 非多层的 只传递形状
            FacePPManager.updateMakeUpconfigWithType(4, 0, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
        } else {
            // shape is the theme, 0 to 2, which is the group minus one.
            String colorst = buildColorCode(shape, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE);
            FacePPManager.updateMakeUpconfigWithType(4, 0, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE, 3, colorst);

        }

        if (effectListener != null) {
            effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
        }
    }

    // Builds the color order code "CL" followed by three "0"-prefixed indices for the multi-color shapes.
    private String buildColorCode(int position, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CL");
        // index is 3 or 4, so each theme uses two of its three rows, as in EyeshadowFragment3.
        // Example: position 1, index 4 → 1 + 3 = 4; position 2, index 4 → 7.
        // Util.EYESHADOW_COLOR_ORDER therefore needs 8 rows of at least 3 entries. A row {2,1,3}
        // gives "CL020103"; entries of 10 or more add extra digits.
        int currOrder = (index - 3) + position * 3;
        int[] colorOrder = Util.EYESHADOW_COLOR_ORDER[currOrder];
        for (int i = 0; i < 3; i++) {
            stringBuilder.append("0").append(colorOrder[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * A nextAnim of 0 or less gives no animator. On enter, the style list becomes visible when the
     * animation ends; on exit, it is hidden when the animation starts.
     */
    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        if (nextAnim <= 0) return null;
        Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (enter) {
                    mStyleRecylerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

                if (!enter) {
                    mStyleRecylerView.setVisibility(View.INVISIBLE);
                }
            }

        });

        return animator;
    }
}
