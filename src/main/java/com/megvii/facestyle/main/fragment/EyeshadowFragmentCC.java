/*
 * Lets the user pick an eyeshadow look and apply it through FacePPManager. On view creation it
 * reads the eyeshadow user config and the "eyeshadow" recommend entry from AppConfig, builds a
 * recommend list ending in a "more" entry, and sorts the flat items into three tab groups by
 * category model. Tapping "more" shows the tabs, and tapping any other item loads that style's
 * color cards and selects it in FacePPManager. A card tap then changes the rendered colors, and
 * the seek bar changes intensity. The current choice lives in static fields of Util, MakeupItem,
 * ColorGroup and StyleConfig, and onReady resets them.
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
import com.megvii.facestyle.makeup.StyleType;
import com.megvii.facestyle.makeup.color.ColorCardHolder;
import com.megvii.facestyle.makeup.color.ColorGroup;
import com.megvii.facestyle.makeup.eyeshadow.EyeshadowUtils;
import com.megvii.facestyle.makeup.position.Position;
import com.megvii.facestyle.makeup.position.PositionFinder;
import com.megvii.facestyle.model.Counter;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.ui.MSeekBar;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EyeshadowFragmentCC extends BaseFragment implements PostProcessActivity2.FragmentHost {
    /**
     * MODE_RECOMMEND is set by onReady and MODE_MORE once "more" is chosen; setControlsVisible
     * shows the tab strip only in MODE_MORE.
     */
    private BeautyMode mode;

    /**
     * Id of the last item passed to selectStyle; selectColor builds its color code from it, so a
     * card tap applies to the style whose cards are on screen.
     */
    private String currentStyleId;

    private EasyRecyclerAdapter<MakeupItem> styleAdapter;
    private EasyRecyclerAdapter<ColorGroup> colorCardAdapter;


    //未定样式model
    private List<MakeupItem> displayItems = new ArrayList<>();
    private List<Counter> iconList = new ArrayList<>();

    //颜色卡model
    private List<ColorGroup> colorCardItems = new ArrayList<>();

    /**
     * loadConfigs does not stop at the first EYESHADOW config, so userConfig and flatItems come
     * from the last match.
     */
    private UserConfig userConfig;
    private List<FlatItem> flatItems;
    private List<RecommendConfig.RecommendBean.DetailBean> recommendDetails;
    /**
     * The recommend entries plus a trailing "more" item; onReady puts these back into the style
     * list.
     */
    private List<MakeupItem> recommendItems = new ArrayList<>();

    private HashMap<Integer, List<Counter>> iconsByTab;
    /**
     * Row i becomes the two Counter entries stored under key i in iconsByTab.
     */
    private static final int[][] eyeshadowIcons = {
            {R.drawable.eyeshadow_style_double_lr, R.drawable.eyeshadow_style_double_tb},
            {R.drawable.eyeshadow_style_multy_flat, R.drawable.eyeshadow_style_multy_seg}
    };

    private int initialTab = 1;

    /**
     * Index 0 holds model 1, index 1 model 2 and index 2 model 8, which is the left, right, gloss
     * order of the tabs, so switchTab can use its index directly.
     */
    private List<List<MakeupItem>> styleGroups;

    @BindView(R.id.sb_seekbar)
    MSeekBar mSeekBarLayout;

    @BindView(R.id.rv_typeView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_table_layout)
    LinearLayout mTableLayout;

    @BindView(R.id.rv_color_card)
    RecyclerView mColorCardRecyclerView;

    @BindView(R.id.ll_color_card)
    ViewGroup mContainerColorCard;
    @BindView(R.id.rl_control)
    ViewGroup mRlControl;

    /**
     * Both lists share the tab order, and both are indexed by
     * Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX.
     */
    @BindViews({R.id.tv_single, R.id.tv_double, R.id.tv_multy})
    List<TextView> mTabList;

    @BindViews({R.id.img_single, R.id.img_double, R.id.img_multy})
    List<ImageView> mPointerList;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags change intensity; the setProgress call in showSeekbar reports fromUser
            // false and so does not push the value again.
            if (fromUser) {//更新效果
                setIntensity(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @OnClick(R.id.rl_control)
    void showSeekbar() {
        // The stored intensity runs 0 to 1 and the bar runs 0 to 100, e.g. 0.5 shows as 50.
        mSeekBarLayout.setVisibility(mSeekBarLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        mSeekBarLayout.setProgress((int)(Util.CURRENT_MG_BEAUTIFY_EYESHADOW*100));

        if(makeupController != null) {
            //如果seekbar显示 隐藏control
            makeupController.onSwitchChanged(mSeekBarLayout.getVisibility() == View.INVISIBLE ? true : false);
        }

    }

    @OnClick({R.id.fl_left, R.id.fl_right, R.id.fl_gloss})
    void switchTable(View view) {
        // Only the three bound ids reach here, so the default of 0 only matters if another view is
        // wired to this method.
        int index = 0;
        switch (view.getId()) {
            case R.id.fl_left:
                index = 0;
                break;
            case R.id.fl_right:
                index = 1;
                break;
            case R.id.fl_gloss:
                index = 2;
                break;
        }
        switchTab(index);
    }


    @OnClick(R.id.rl_back_color_card)
    void backFromColorCard() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mContainerColorCard.setVisibility(View.GONE);

        // The card selection goes back to 0, and eyeshadow is reported as off to the controller;
        // FacePPManager is not called here.
        ColorGroup.selectedIndex = 0;

        if(makeupController != null) {
            makeupController.onItemStateChanged(StyleType.STYLE_TYPE_EYESHADOW.ordinal(), false);
        }
    }


    private void setStyleItems(List<MakeupItem> list) {
        if (styleAdapter != null) {
            // The adapter must drop the old items before displayItems is cleared, or removeItems
            // would find nothing to remove. With no adapter yet, displayItems stays as it was.
            styleAdapter.removeItems(displayItems);
            displayItems.clear();
            displayItems.addAll(list);
            styleAdapter.addItems(displayItems);
            styleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the cards empty, and addItems is then not called.
     */
    private void setColorCards(List<ColorGroup> list) {
        if (colorCardAdapter != null) {
            colorCardAdapter.removeItems(colorCardItems);
            colorCardItems.clear();
            if (list != null) {
                colorCardItems.addAll(list);
                colorCardAdapter.addItems(colorCardItems);
            }
            colorCardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置效果强度
     *
     * @param value 0~100
     */
    private void setIntensity(int value) {
        // E.g. 35 becomes 0.35; an unchanged value is neither pushed to FacePPManager (type code
        // 3) nor reported to effectListener.
        float v = (float) value / 100.0f;
        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW != v) {
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW = v;
            FacePPManager.updateMakeUpconfigWithType(3, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, 0);

            if (effectListener != null) {
                Log.i("mfx callback","SetBeautyParam  onFragmantChanged= "+Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
                effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
            }
        }
    }

    private void onSetupComplete() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eyeshadow_c;
    }

    /**
     * Restores the recommend list and default state. TAB_INDEX
     * -1 means no tab is active, so the next switchTab proceeds. MakeupItem.selectedEyeShadowIndex -1 lets
     * a click on position 0 register.
     */
    @Override
    public void onReady() {
        Log.d("EyeshadowFragmentCC", "reset: ");
        //reset display items
        setStyleItems(recommendItems);

        mSeekBarLayout.setVisibility(View.INVISIBLE);
        mTableLayout.setVisibility(View.INVISIBLE);

        mContainerColorCard.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);


        // The old tab's highlight and pointer must be cleared while its index is still known,
        // because the index is set to -1 just below.
        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX >= 0) {
            mTabList.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX).setActivated(false);
            mPointerList.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX).setVisibility(View.INVISIBLE);
        }
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX = -1;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = -1;
        // Defaults for style, shape, color count and color code, the same fields selectStyle and
        // selectColor write.
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_STYLE = 0;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_CARD = -1;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = 0;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT = 1;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST = "CL00";

        ColorGroup.selectedIndex = 0;
        MakeupItem.selectedEyeShadowIndex = -1;
        this.mode = BeautyMode.MODE_RECOMMEND;

        if(makeupController != null) {
            makeupController.onItemStateChanged(StyleType.STYLE_TYPE_EYESHADOW.ordinal(), false);
        }
    }


    @Override
    public void setControlsVisible(boolean visible) {
        //控制control button
        mRlControl.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        //设置选颜色表身份visible
        if (mode == BeautyMode.MODE_MORE) {
            // In recommend mode the tab strip stays hidden whatever visible is.
            mTableLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("EyeshadowFragmentCC", "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // Any tap on the fragment's root view returns to the main page and hides the seek bar.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(PageType.MAIN);
                mSeekBarLayout.setVisibility(View.INVISIBLE);
            }
        });

        initViews();
    }

    private void initViews(){
        mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);

        // loadConfigs must run before buildItems, which reads flatItems and recommendDetails.
        // refreshSelection runs before the adapters exist, so its notify is skipped. The adapters
        // are built last and wrap displayItems and colorCardItems as already filled.
        loadConfigs();
        buildItems();
        refreshSelection();
        onSetupComplete();


        initStyleRecycler();
        initColorCardRecycler();


    }

    /**
     * Marks the tab switchTab chose last; TAB_INDEX -1 marks none.
     */
    private void refreshTabs() {
        int count = mTabList.size();
        for (int i = 0; i < count; i++) {
            mTabList.get(i).setActivated(false);
        }
        if (Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX >= 0) {
            mTabList.get(Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX).setActivated(true);
        }
    }


    private void refreshSelection() {
        // Copies the stored style index into StyleConfig.selectedIndex before the tabs are
        // re-marked.
        StyleConfig.selectedIndex = Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX;
        refreshTabs();
        if (styleAdapter != null) {
            styleAdapter.notifyDataSetChanged();
        }
    }

    private void loadConfigs() {
        //find eyeshadow UserConfig

        for (UserConfig config : AppConfig.userConfigs) {
            if (config.getType() == ItemType.EYESHADOW) {
                userConfig = config;

                flatItems = ItemParser.toFlatItems(userConfig);
            }
        }

        for (int i = 0; i < AppConfig.recommendConfig.getRecommend().size(); i++) {
            // Only the first entry with category "eyeshadow" is used.
            if ("eyeshadow".equals(AppConfig.recommendConfig.getRecommend().get(i).getCategory())) {
                recommendDetails = AppConfig.recommendConfig.getRecommend().get(i).getDetail();
                break;
            }
        }
    }


    private void buildItems() {


        //init recommend items
        for (int i = 0; i < recommendDetails.size(); i++) {
            // Each recommended product id is looked up in FlatItemRegistry for its icon URL; these
            // items get -1 as their drawable.
            String id = recommendDetails.get(i).getProduct_id();
            FlatItem flatItem = FlatItemRegistry.findItem(id, ItemType.EYESHADOW);
            MakeupItem makeupItem = new MakeupItem(recommendDetails.get(i).getTitle(), flatItem.getExtraItem().getIconUrl(), -1, id);
            recommendItems.add(makeupItem);
        }

        // The trailing item's id "more" is what selectStyle checks to open the tabs instead of a
        // style.
        recommendItems.add(new MakeupItem("更多", null, R.drawable.icon_more, "more"));
        displayItems.addAll(recommendItems);


        styleGroups = new ArrayList<>();
        List<MakeupItem> single = new ArrayList<>();
        List<MakeupItem> multy = new ArrayList<>();
        List<MakeupItem> gloss = new ArrayList<>();


        for (int i = 0; i < flatItems.size(); i++) {
            FlatItem flatItem = flatItems.get(i);
            MakeupItem makeupItem = new MakeupItem(flatItem.getItem().getName(), flatItem.getExtraItem().getIconUrl(), R.drawable.icon_more, flatItem.getItem().getId());
            ConfigCategory category = ConfigRegistry.get(makeupItem.getId());
            // The category model picks the tab, e.g. an item with model 2 lands in multy and shows
            // under tab 1; items with any other model are left out of every tab.
            switch (category.getModel()) {
                case 1:
                    single.add(makeupItem);
                    break;
                case 2:
                    multy.add(makeupItem);
                    break;
                case 8:
                    gloss.add(makeupItem);
                    break;
            }
        }

        styleGroups.add(single);
        styleGroups.add(multy);
        styleGroups.add(gloss);

        iconsByTab = new HashMap<>();
        // Two rows of two: key 0 gets the two double-style icons and key 1 the two multi-style
        // icons.
        for (int i = 0; i <2 ; i++) {
            List<Counter> typeIcons = new ArrayList<>();
            for (int j = 0; j <2 ; j++) {
                typeIcons.add(new Counter(eyeshadowIcons[i][j]));
            }
            iconsByTab.put(i, typeIcons);
        }


    }

    private void initStyleRecycler() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);


        MakeupCategoryViewHolder.OnCategoryClickListener listener = new MakeupCategoryViewHolder.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                Log.e("TAG", "onItemClicked: " + position);
                // A repeat tap on the selected item is ignored. The position is stored in
                // MakeupItem and Util before selectStyle runs, and the notify redraws the
                // highlight.
                if (MakeupItem.selectedEyeShadowIndex == position) return;
                MakeupItem.selectedEyeShadowIndex = position;
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_INDEX = position;
                selectStyle(position, true);

                styleAdapter.notifyDataSetChanged();

            }
        };
        styleAdapter = new EasyRecyclerAdapter<>(getActivity(), MakeupCategoryViewHolder.class, listener);
        styleAdapter.addItems(displayItems);
        mRecyclerView.setAdapter(styleAdapter);

    }

    private void initColorCardRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mColorCardRecyclerView.setLayoutManager(manager);

        ColorCardHolder.ColorSelectListener listener = new ColorCardHolder.ColorSelectListener() {
            @Override
            public void onColorSelected(int position) {
                // A repeat tap on the selected card is ignored; otherwise the card index is stored
                // in ColorGroup and Util and then applied.
                if (ColorGroup.selectedIndex == position) return;
                ColorGroup.selectedIndex = position;
                Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_CARD = position;
                selectColor(position, true);
                colorCardAdapter.notifyDataSetChanged();
            }
        };
        colorCardAdapter = new EasyRecyclerAdapter<>(getActivity(), ColorCardHolder.class, listener);
        colorCardAdapter.addItems(colorCardItems);
        mColorCardRecyclerView.setAdapter(colorCardAdapter);
    }

    private void selectStyle(int position, boolean update) {
        // A negative position means nothing is selected and is ignored.
        if (position < 0) return;

        String styleId = displayItems.get(position).getId();

        String title = displayItems.get(position).getTitle();

        currentStyleId = styleId;

        // The title is posted even for the "more" item.
        postStringEvent(title);


        if ("more".equals(styleId)) {
            // PositionFinder supplies the tab group to open for "more". Both item selections go
            // back to -1, so the first tap in the tab's list registers.
            Position p = PositionFinder.findPosition(styleId, styleGroups);
            mTableLayout.setVisibility(View.VISIBLE);


            switchTab(p.getGroup());
            MakeupItem.selectedEyeShadowIndex = -1;
            MakeupItem.selectedSubIndex = -1;

            mode = BeautyMode.MODE_MORE;

        } else {//style 受色表的选中和强度影响的
            //拿到 color card code
            setColorCards(EyeshadowUtils.loadGroups(styleId));
            // A newly chosen style always starts at half intensity, whatever the seek bar last
            // held.
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW = 0.5f;

            mRecyclerView.setVisibility(View.INVISIBLE);
            mContainerColorCard.setVisibility(View.VISIBLE);

            // The style starts with card 0: its color code gives the color count, and the count
            // gives the shape. All three go to FacePPManager with the id and are recorded in Util
            // for later.
            String colorList = EyeshadowUtils.buildCode(styleId, 0);
            int colorCount = EyeshadowUtils.getColorCount(colorList);
            int shape = EyeshadowUtils.resolveIndex(colorCount, 0);

            FacePPManager.selectConfigWithID(styleId, shape, colorCount, colorList);
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_ID = styleId;

            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = shape;
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT = colorCount;
            Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST = colorList;

            if(makeupController != null) {
                makeupController.onItemStateChanged(StyleType.STYLE_TYPE_EYESHADOW.ordinal(), true);
            }

        }

    }

    private void selectColor(int position, boolean update) {

        if (position < 0) return;

        // Same derivation as in selectStyle but for the tapped card. It is sent with type code 4
        // and the current intensity, then recorded and applied to currentStyleId.
        String colorList = EyeshadowUtils.buildCode(currentStyleId, position);

        int colorCount = EyeshadowUtils.getColorCount(colorList);

        int shape = EyeshadowUtils.resolveIndex(colorCount, 0);

        FacePPManager.updateMakeUpconfigWithType(4, Util.CURRENT_MG_BEAUTIFY_EYESHADOW, shape,colorCount, colorList);

        //record config
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_SHAPE = shape;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_COUNT = colorCount;
        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_LIST = colorList;

        //通知渲染
        applyItem(currentStyleId, ItemType.EYESHADOW, 0, shape);

        if(makeupController != null) {
            makeupController.onItemStateChanged(StyleType.STYLE_TYPE_EYESHADOW.ordinal(), true);
        }
    }

    private void switchTab(int index) {
        int before = Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX;

        // Re-selecting the active tab changes nothing, which also keeps its list and selection as
        // they are.
        if (index == before) {//选中自己
            return;
        }

        // before is -1 after onReady, and then there is no old tab to clear.
        if (before >=0) {
            mTabList.get(before).setActivated(false);
            mPointerList.get(before).setVisibility(View.INVISIBLE);

        }
        mTabList.get(index).setActivated(true);
        mPointerList.get(index).setVisibility(View.VISIBLE);

        Util.CURRENT_MG_BEAUTIFY_EYESHADOW_TAB_INDEX = index;
        // index must be 0 to 2, both for the three bound tabs and for the three style groups.
        setStyleItems(styleGroups.get(index));
        MakeupItem.selectedEyeShadowIndex = -1;


    }

}
