/*
 * Shows the eyebrow makeup choices in a horizontal list and applies the chosen one to the face
 * effect. onViewCreated runs setupViews, which must call loadConfigs before buildItems because
 * buildItems reads recommendDetails and flatItems; both run before setupRecycler, which hands
 * displayedItems to the adapter. The list first shows the recommended items plus a "more" entry.
 * Picking "more" reveals a tab row whose three tabs each show about a third of the eyebrow
 * config's items, while picking any other item sends its id and intensity to FacePPManager and
 * informs effectListener and makeupController. Selection and intensity live in static fields of
 * Util and MakeupItem, which onReady resets.
 */
package com.megvii.facestyle.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.app.BeautyMode;
import com.megvii.facestyle.data.FlatItem;
import com.megvii.facestyle.data.FlatItemRegistry;
import com.megvii.facestyle.data.ItemParser;
import com.megvii.facestyle.main.PostProcessActivity2;
import com.megvii.facestyle.makeup.MakeupCategoryViewHolder;
import com.megvii.facestyle.makeup.MakeupItem;
import com.megvii.facestyle.makeup.RecommendConfig;
import com.megvii.facestyle.makeup.StyleItem;
import com.megvii.facestyle.makeup.StyleType;
import com.megvii.facestyle.makeup.position.Position;
import com.megvii.facestyle.makeup.position.PositionFinder;
import com.megvii.facestyle.ui.MSeekBar;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.List;
import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class EyebrowFragment extends BaseFragment implements PostProcessActivity2.FragmentHost {

    /**
     * Set by loadConfigs to the last EYEBROW entry in AppConfig.userConfigs.
     */
    private UserConfig userConfig;

    @BindView(R.id.sb_seekbar)
    MSeekBar mSeekBarLayout;
    @BindView(R.id.rv_typeView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_table_layout)
    LinearLayout mTableLayout;
    /**
     * Positions 0 to 2 are the tab index, matching mPointerList and categoryLists; selectTab and
     * onReady keep at most one entry activated.
     */
    @BindViews({R.id.tv_black, R.id.tv_brown, R.id.tv_coffee})
    List<TextView> mTabList;
    /**
     * selectTab shows the pointer under the new tab and hides the one under the old tab.
     */
    @BindViews({R.id.img_black, R.id.img_brown, R.id.img_coffee})
    List<ImageView> mPointerList;
    @BindView(R.id.rl_control)
    ViewGroup mRlControl;

    /**
     * Details of the first "eyebrow" recommend category; buildItems needs such a category to
     * exist, since it reads this list without a null check.
     */
    private List<RecommendConfig.RecommendBean.DetailBean> recommendDetails;
    /**
     * Recommended items followed by the "more" entry, so "more" is always the last position;
     * onReady shows this list again.
     */
    private List<MakeupItem> recommendItems = new ArrayList<>();
    /**
     * The list the adapter shows; click positions index into it, and updateItems replaces its
     * contents rather than the list object.
     */
    private List<MakeupItem> displayedItems = new ArrayList<>();
    private EasyRecyclerAdapter<MakeupItem> adapter;

    private List<StyleItem> styleItems = new ArrayList<>();
    /**
     * Three lists, one per tab, built by buildItems from flatItems.
     */
    private List<List<MakeupItem>> categoryLists;
    private List<FlatItem> flatItems;

    /**
     * MODE_MORE once "more" was picked and MODE_RECOMMEND after onReady; null until one of these
     * runs. Only MODE_MORE lets setControlsVisible show the tab row.
     */
    private BeautyMode mode;
    private int lastSelectedPosition = 1;

    /**
     * Paired by index with eyebrowBigIcons into styleItems, so both arrays must keep the same
     * length; buildItems loops over the big array and indexes this one.
     */
    private static final int[] eyebrowSmallIcons = new int[]{
            R.drawable.style_eyebrow_standard_small,
            R.drawable.style_eyebrow_one_small, R.drawable.style_eyebrow_tall_small,
            R.drawable.style_eyebrow_sword_small, R.drawable.style_eyebrow_arch_small
    };

    private static final int[] eyebrowBigIcons = new int[]{
            R.drawable.style_eyebrow_standard_big,
            R.drawable.style_eyebrow_one_big, R.drawable.style_eyebrow_tall_big,
            R.drawable.style_eyebrow_sword_big, R.drawable.style_eyebrow_arch_big};

    /**
     * Toggles the seek bar and syncs it with the stored intensity, for example 0.5 shown as
     * progress 50. makeupController is passed true when the bar has just been hidden.
     */
    @OnClick(R.id.rl_control)
    void showSeekbar() {
        int showSeekBar = mSeekBarLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE;
        mSeekBarLayout.setVisibility(showSeekBar);
        mSeekBarLayout.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_EYEBROW * 100));
        if (makeupController != null) {
            makeupController.onSwitchChanged(showSeekBar == View.INVISIBLE);
        }
    }

    /**
     * Maps the three tab frames to tab indexes 0, 1 and 2; an id outside the switch keeps position
     * 0.
     */
    @OnClick({R.id.fl_standard, R.id.fl_one, R.id.fl_tall})
    void switchTable(View view) {
        int position = 0;
        switch (view.getId()) {
            case R.id.fl_standard:
                position = 0;
                break;
            case R.id.fl_one:
                position = 1;
                break;
            case R.id.fl_tall:
                position = 2;
                break;
        }
        selectTab(position);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eyebrow;
    }

    /**
     * Returns the screen to its first state: recommended list, seek bar and tab row hidden, no
     * item or tab selected, and the eyebrow style reset to 0.
     */
    @Override
    public void onReady() {
        updateItems(recommendItems);
        mSeekBarLayout.setVisibility(View.INVISIBLE);
        mTableLayout.setVisibility(View.INVISIBLE);
        if (makeupController != null) {
            makeupController.onItemStateChanged(StyleType.STYLE_TYPE_EYEBROW.ordinal(), false);
        }
        Util.CURRENT_MG_BEAUTIFY_EYEBROW_INDEX = -1;
        // The old tab must be deactivated before the index becomes -1, because -1 means no tab and
        // the old highlight would otherwise stay on with no index pointing at it.
        if (Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX >= 0) {
            mTabList.get(Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX).setActivated(false);
            mPointerList.get(Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX).setVisibility(View.INVISIBLE);
        }
        Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX = -1;
        Util.CURRENT_MG_BEAUTIFY_EYEBROW_STYLE = 0;
        mode = BeautyMode.MODE_RECOMMEND;
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // The tab row follows the other controls only after "more" was picked; in recommend mode
        // it stays hidden.
        mRlControl.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (mode == BeautyMode.MODE_MORE) {
            mTableLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the fragment's root view that no child handles returns to the main page and
        // hides the seek bar.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(PageType.MAIN);
                mSeekBarLayout.setVisibility(View.INVISIBLE);
            }
        });
        setupViews();
    }

    private void setupViews() {
        mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);
        loadConfigs();
        buildItems();
        setupRecycler();
    }

    /**
     * The type loop has no break, so when several EYEBROW configs exist the last one supplies
     * userConfig and flatItems; the recommend loop stops at the first "eyebrow" category.
     */
    private void loadConfigs() {
        // find eyebrow config
        for (UserConfig userConfig : AppConfig.userConfigs) {
            if (userConfig.getType() == ItemType.EYEBROW) {
                this.userConfig = userConfig;
                flatItems = ItemParser.toFlatItems(userConfig);
            }
        }
        //find recommend
        for (int i = 0; i < AppConfig.recommendConfig.getRecommend().size(); i++) {
            if ("eyebrow".equals(AppConfig.recommendConfig.getRecommend().get(i).getCategory())) {
                recommendDetails = AppConfig.recommendConfig.getRecommend().get(i).getDetail();
                break;
            }
        }
    }

    /**
     * Every recommended product_id must be registered in FlatItemRegistry under EYEBROW, because
     * its icon URL is read from the item found there.
     */
    private void buildItems() {
        for (int i = 0; i < recommendDetails.size(); i++) {
            String productId = recommendDetails.get(i).getProduct_id();
            FlatItem item = FlatItemRegistry.findItem(productId, ItemType.EYEBROW);
            recommendItems.add(new MakeupItem(recommendDetails.get(i).getTitle(), item.getExtraItem().getIconUrl(), -1, productId));
        }
        // The "more" entry uses a local drawable and the id "more", which selectItem checks to
        // switch to the tab view.
        recommendItems.add(new MakeupItem("更多", null, R.drawable.icon_more, "more"));
        displayedItems.addAll(recommendItems);

        for (int i = 0; i < eyebrowBigIcons.length; i++) {
            styleItems.add(new StyleItem(eyebrowSmallIcons[i], eyebrowBigIcons[i]));
        }

        categoryLists = new ArrayList();
        List<MakeupItem> standard = new ArrayList<>();
        List<MakeupItem> one = new ArrayList<>();
        List<MakeupItem> tall = new ArrayList<>();

        // split the items into three tabs of about equal size
        for (int i = 0; i < flatItems.size(); i++) {
            FlatItem item = flatItems.get(i);
            MakeupItem makeupItem = new MakeupItem(item.getItem().getName(), item.getExtraItem().getIconUrl(), R.drawable.icon_more, item.getItem().getId());

            // Integer division splits the items into thirds. With 10 items avg is 3 and 10 * 2 / 3
            // is 6, so indexes 0-2 go to standard, 3-5 to one and 6-9 to tall. With 2 items
            // standard stays empty, index 0 goes to one and index 1 to tall.
            int avg = flatItems.size() / 3;

            if (i < avg) {
                standard.add(makeupItem);
            } else if (i < flatItems.size() * 2 / 3) {
                one.add(makeupItem);
            } else {
                tall.add(makeupItem);
            }

        }
        categoryLists.add(0, standard);
        categoryLists.add(1, one);
        categoryLists.add(2, tall);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // position is an index into displayedItems, which holds either the recommended list or the
        // current tab's list.
        MakeupCategoryViewHolder.OnCategoryClickListener listener = new MakeupCategoryViewHolder.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                Log.e("TAG", "onItemClicked: " + position);
                // Tapping the selected item again does nothing. The selection is kept in the
                // static MakeupItem.selectedEyebrowIndex.
                if (position == MakeupItem.selectedEyebrowIndex) {
                    return;
                }
                MakeupItem.selectedEyebrowIndex = position;
                // A newly picked item starts at intensity 0.5, which the seek bar then shows as
                // 50.
                Util.CURRENT_MG_BEAUTIFY_EYEBROW = 0.5f;

                Util.CURRENT_MG_BEAUTIFY_EYEBROW_INDEX = position;
                // selectItem applies the item or, for "more", swaps the list; updateSelection then
                // redraws the rows.
                selectItem(position, true);
                updateSelection(position, true);
            }
        };
        adapter = new EasyRecyclerAdapter<>(getActivity(), MakeupCategoryViewHolder.class, listener);

        adapter.addItems(displayedItems);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Either opens the tab view for the "more" entry or applies a real eyebrow item. For a real
     * item, its id is selected in FacePPManager and stored in Util, the current intensity is
     * pushed with type code 5, the listeners are told, and applyItem receives the id.
     */
    private void selectItem(int position, boolean enable) {
        String itemId = displayedItems.get(position).getId();
        // For "more", the list shows the tab from PositionFinder. Both selection indices are set
        // to -1, so nothing appears selected.
        if ("more".equals(itemId)) {
            Position newIndex = PositionFinder.findPosition(itemId, categoryLists);
            mTableLayout.setVisibility(View.VISIBLE);
            selectTab(newIndex.getGroup());
            MakeupItem.selectedEyebrowIndex = -1;
            MakeupItem.selectedSubIndex = -1;
            mode = BeautyMode.MODE_MORE;
        } else {
            FacePPManager.selectConfigWithID(itemId);
            Util.CURRENT_MG_BEAUTIFY_EYEBROW_ID = itemId;
            // Same update call as applyIntensity, so a new item is drawn at the intensity the
            // click handler just set.
            FacePPManager.updateMakeUpconfigWithType(5, Util.CURRENT_MG_BEAUTIFY_EYEBROW, 0);
            if (effectListener != null) effectListener.onFragmentChanged(MakeupType.EYEBROW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYEBROW);

            if (makeupController != null) {
                makeupController.onItemStateChanged(StyleType.STYLE_TYPE_EYEBROW.ordinal(), true);
            }

            applyItem(itemId, ItemType.EYEBROW, 0, 0);

        }
    }

    /**
     * Does nothing before setupRecycler creates the adapter. items must not be displayedItems
     * itself, or clearing it would empty the source too. The selection index is reset to -1
     * because old positions do not apply to the new list.
     */
    private void updateItems(List<MakeupItem> items) {
        if (adapter != null) {
            adapter.removeItems(displayedItems);
            displayedItems.clear();
            displayedItems.addAll(items);
            adapter.addItems(displayedItems);
            MakeupItem.selectedEyebrowIndex = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picking the tab already shown returns early and keeps its list. Otherwise the highlight and
     * pointer move, and that tab's list from categoryLists replaces the shown items. index must be
     * 0 to 2.
     */
    private void selectTab(int index) {
        int originIndex = Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX;
        if (index == originIndex) {
            return;
        }
        if (originIndex >= 0) {
            mTabList.get(originIndex).setActivated(false);
            mPointerList.get(originIndex).setVisibility(View.INVISIBLE);
        }
        mTabList.get(index).setActivated(true);
        mPointerList.get(index).setVisibility(View.VISIBLE);

        Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX = index;
        updateItems(categoryLists.get(Util.CURRENT_MG_BEAUTIFY_EYEBROW_TAB_INDEX));

    }

    /**
     * Stores the position and redraws every row so the new selection appears.
     */
    private void updateSelection(int position, boolean changed) {
        lastSelectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Divides seek bar progress by 100, for example 75 to 0.75, and stores the raw progress. The
     * engine and effectListener are called only when the value differs from the stored intensity,
     * so a repeated value triggers no update.
     */
    private void applyIntensity(int progress) {
        float chooseValue = (float) (progress) / 100.0f;
        Util.CURRENT_MG_BEAUTIFY_EYEBROW_PROGRESS = progress;
        Log.i("mfx", "chooseValue = " + chooseValue);
        int selectIndex = Util.CURRENT_MG_BEAUTIFY_EYEBROW_INDEX;

        if (Util.CURRENT_MG_BEAUTIFY_EYEBROW != chooseValue) {
            Util.CURRENT_MG_BEAUTIFY_EYEBROW = chooseValue;

            FacePPManager.updateMakeUpconfigWithType(5, Util.CURRENT_MG_BEAUTIFY_EYEBROW, 0);
            if (effectListener != null) {
                Log.i("mfx callback", "SetBeautyParam  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_EYEBROW);
                effectListener.onFragmentChanged(MakeupType.EYEBROW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYEBROW);
            }
        }

    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags apply; programmatic setProgress calls, such as the one in
            // showSeekbar, are ignored here.
            if (fromUser) {
                Log.i("mfx", "onProgressChanged progress = " + progress);
                Log.i("mfx", "onProgressChanged fromUser = " + fromUser);
                Log.i("mfx", "onProgressChanged Util.CURRENT_MG_BEAUTIFY_EYEBROW_INDEX = " + Util.CURRENT_MG_BEAUTIFY_EYEBROW_INDEX);
                applyIntensity(progress);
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
