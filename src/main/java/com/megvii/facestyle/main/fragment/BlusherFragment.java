/*
 * Blush makeup panel: it loads the blusher configuration and the recommended product ids, then
 * builds a horizontal item row made of the recommendations plus a trailing "more" entry. It also
 * builds three tab lists that split every blusher item into thirds, and a vertical list of four
 * blush shapes. Picking an item, shape or intensity pushes the change to FacePPManager and
 * notifies effectListener and makeupController. Selection state lives in static fields shared with
 * other code, mainly the Util.CURRENT_MG_BEAUTIFY_BLUSHER* values, MakeupItem.selectedBlusherIndex
 * and StyleItem.selectedBlusher. initViews must run loadData, then buildItems, then the list
 * setup, because each step reads what the previous one filled.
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
import com.megvii.facestyle.makeup.StyleItemViewHolder;
import com.megvii.facestyle.makeup.StyleType;
import com.megvii.facestyle.makeup.position.Position;
import com.megvii.facestyle.makeup.position.PositionFinder;
import com.megvii.facestyle.model.StyleConfig;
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

/**
 * Acts as a FragmentHost, so the activity can reset it through onReady and show or hide its
 * controls through setControlsVisible.
 */
public class BlusherFragment extends BaseFragment implements PostProcessActivity2.FragmentHost {

  @BindView(R.id.rl_control) ViewGroup mRlControl;

  @BindView(R.id.sb_seekbar)
  MSeekBar mSeekBarLayout;
  @BindView(R.id.rv_typeView) RecyclerView mRecyclerView;

  @BindView(R.id.rv_style_view) RecyclerView mStyleRecyclerView;

  @BindView(R.id.ll_table_layout) LinearLayout mTableLayout;

  @BindView(R.id.img_milk_tea) ImageView mImageMilkTea;
  @BindView(R.id.img_orange) ImageView mImageOrange;
  @BindView(R.id.img_pink) ImageView mImagePink;

  /**
   * These are the same three ImageViews as the fields above, and index 0 to 2 lines up with
   * mTabList and with the tab numbers chosen in switchTable.
   */
  @BindViews({ R.id.img_milk_tea, R.id.img_orange, R.id.img_pink }) List<ImageView> mPointerList;

  @BindViews({ R.id.tv_milk_tea, R.id.tv_orange, R.id.tv_pink }) List<TextView> mTabList;

  /**
   * Set from the last BLUSHER entry in AppConfig.userConfigs, since loadData does not stop at the
   * first match.
   */
  private UserConfig userConfig;
  private List<FlatItem> flatItems;
  private List<MakeupItem> recommendItems = new ArrayList<>(); // 推荐选项及“更多”
  private List<MakeupItem> currentItems = new ArrayList<>(); // 当前显示的内容
  private List<StyleItem> styleItems = new ArrayList<StyleItem>();
  /**
   * Stays null when no recommend entry has the category "blusher".
   */
  private List<RecommendConfig.RecommendBean.DetailBean> recommendDetails;
  private List<List<MakeupItem>> categoryLists; // 点击更多后第二级菜单的三个选项卡内容合集

  private int selectedIndex = 1;

  private EasyRecyclerAdapter<StyleItem> styleAdapter;
  private EasyRecyclerAdapter<MakeupItem> itemAdapter;

  /**
   * MODE_MORE is entered only when the "more" item is picked, and it tells setControlsVisible to
   * also toggle the tab bar.
   */
  private BeautyMode mode = BeautyMode.MODE_RECOMMEND;

  /**
   * Maps the three frame ids to tab 0, 1 and 2, falling back to 0 for any other id. The log
   * records the tab that was active before the switch.
   */
  @OnClick({ R.id.fl_circle, R.id.fl_oval, R.id.fl_sector }) void switchTable(View view) {

    Log.d("BlusherFragment",
        "switchTable: shape  before = " + Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX);
    int selectTabIndex;
    switch (view.getId()) {
      case R.id.fl_circle:
        selectTabIndex = 0;
        break;

      case R.id.fl_oval:
        selectTabIndex = 1;
        break;
      case R.id.fl_sector:
        selectTabIndex = 2;
        break;
      default:
        selectTabIndex = 0;
        break;
    }
    selectTab(selectTabIndex);
  }

  /**
   * Toggles the bar between visible and invisible, so a GONE bar also becomes INVISIBLE. The
   * stored intensity is shown as a percentage, so 0.5 becomes progress 50. The controller receives
   * true when the bar ends up hidden.
   */
  @OnClick(R.id.rl_control) void showSeekbar() {
    int visibility =
        mSeekBarLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE;
    mSeekBarLayout.setVisibility(visibility);
    mSeekBarLayout.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_BLUSHER * 100));
    if (makeupController != null) {
      makeupController.onSwitchChanged(visibility == View.INVISIBLE);
    }
  }

  /**
   * Returns the panel to its initial state, with the recommendation row shown, no tab bar and no
   * item applied.
   */
  @Override public void onReady() {

    updateItems(recommendItems);
    mTableLayout.setVisibility(View.INVISIBLE);
    mSeekBarLayout.setVisibility(View.INVISIBLE); // 不显示可调节条

    if (makeupController != null) {

      makeupController.onItemStateChanged(StyleType.STYLE_TYPE_BLUSHER.ordinal(), false);
    }

    //置为初始化值 等同于不选择美妆
    Util.CURRENT_MG_BEAUTIFY_BLUSHER_INDEX = -1;
    // The old tab must be unmarked before its index is overwritten with -1 below, and -1 means no
    // tab is active, which would be out of range for get.
    if (Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX >= 0) {
      mTabList.get(Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX).setActivated(false);
      mPointerList.get(Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX).setVisibility(View.INVISIBLE);
    }
    //置为初始化值 等同于不选择美妆
    Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX = -1;

    Util.CURRENT_MG_BEAUTIFY_BLUSHER_STYLE = 0;
    mode = BeautyMode.MODE_RECOMMEND;
  }

  /**
   * The tab bar follows the controls only in MODE_MORE, because in recommend mode it stays hidden.
   */
  @Override public void setControlsVisible(boolean visible) {
    mRlControl.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    if (mode == BeautyMode.MODE_MORE) {
      mTableLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A tap on the fragment's root background goes back to the main page and closes the intensity
    // bar.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 返回主菜单并关闭可调节条
        navigateTo(PageType.MAIN);
        mSeekBarLayout.setVisibility(View.INVISIBLE);
      }
    });
    initViews();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_blusher;
  }

  /**
   * 控件初始化
   */
  private void initViews() {
    // Registering the listener here means progress changes reach applyIntensity once the user
    // drags the bar.
    mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);
    // 加载初始数据
    loadData();
    // 数据处理
    buildItems();
    // 初始化列表
    setupTypeList();
    setupStyleList();
  }

  /**
   * 加载初始化数据
   */
  private void loadData() {
    // The loop keeps overwriting, so if several configs are BLUSHER, flatItems comes from the last
    // one.
    for (UserConfig config : AppConfig.userConfigs) {
      if (config.getType() == ItemType.BLUSHER) {
        userConfig = config;
        // flatten item list
        flatItems = ItemParser.toFlatItems(userConfig);
      }
    }
    // 推荐信息
    for (int i = 0; i < AppConfig.recommendConfig.getRecommend().size(); i++) {
      if ("blusher".equals(AppConfig.recommendConfig.getRecommend().get(i).getCategory())) {
        recommendDetails = AppConfig.recommendConfig.getRecommend().get(i).getDetail();
        break;
      }
    }
  }

  /**
   * The small and big icon arrays are parallel: index i gives both icons of shape i, and
   * buildItems walks the big array's length, so both must have the same size.
   */
  private static final int[] smallIconResIds = new int[] {
      R.drawable.style_blusher_circle_small, R.drawable.style_blusher_oval_small,
      R.drawable.style_blusher_sector_small, R.drawable.style_blusher_heart_small,
  };

  private static final int[] bigIconResIds = new int[] {
      R.drawable.style_blusher_circle_big, R.drawable.style_blusher_oval_big,
      R.drawable.style_blusher_sector_big, R.drawable.style_blusher_heart_big,
  };

  /**
   * 构造 列表数据
   */
  private void buildItems() {
    // 构建收展开的数据结构
    for (int i = 0; i < recommendDetails.size(); i++) {
      // Each recommended id is resolved through FlatItemRegistry to get its icon URL. Its display
      // title comes from the recommendation entry instead.
      String id = recommendDetails.get(i).getProduct_id();
      FlatItem item = FlatItemRegistry.findItem(id, ItemType.BLUSHER);
      recommendItems.add(new MakeupItem(recommendDetails.get(i).getTitle(), //
          item.getExtraItem().getIconUrl(), -1, id));
    }
    // The "more" entry is always last, and its id "more" is what onItemSelected checks to open the
    // tab bar instead of applying makeup.
    recommendItems.add(new MakeupItem("更多", null, R.drawable.icon_more, "more"));

    // The row starts as a copy of the recommendations, and updateItems later swaps its contents in
    // place.
    currentItems.addAll(recommendItems);
    // 初始化样式列表
    for (int i = 0; i < bigIconResIds.length; i++) {
      styleItems.add(new StyleItem(smallIconResIds[i],bigIconResIds[i]));
    }

    categoryLists = new ArrayList<>();
    List<MakeupItem> firstTabItems = new ArrayList<>();
    List<MakeupItem> secondTabItems = new ArrayList<>();
    List<MakeupItem> thirdTabItems = new ArrayList<>();

    // 赋值给每一项分类
    for (int i = 0; i < flatItems.size(); i++) {
      FlatItem flatItem = flatItems.get(i);
      MakeupItem makeupItem =
          new MakeupItem(flatItem.getItem().getName(), flatItem.getExtraItem().getIconUrl(),
              R.drawable.icon_more, flatItem.getItem().getId());
      // Items are split into thirds using integer division. With 10 items, indexes 0-2 go to tab 0
      // (10/3=3), indexes 3-5 go to tab 1 (2*10/3=6), and indexes 6-9 go to tab 2. With 2 items,
      // tab 0 is empty.
      if (i < flatItems.size() / 3) {
        firstTabItems.add(makeupItem);
      } else if (i < 2 * flatItems.size() / 3) {
        secondTabItems.add(makeupItem);
      } else {
        thirdTabItems.add(makeupItem);
      }
    }

    categoryLists.add(firstTabItems);
    categoryLists.add(secondTabItems);
    categoryLists.add(thirdTabItems);
  }

  /**
   * 美妆RecycleView
   */
  private void setupStyleList() {
    // 1.设置布局管理器
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    mStyleRecyclerView.setLayoutManager(linearLayoutManager);
    // The selected shape is kept in the static StyleItem.selectedBlusher, so a tap on the already
    // selected shape does nothing. Otherwise the shape is applied and the list is redrawn to move
    // the highlight.
    StyleItemViewHolder.OnStyleClickListener onStyleClickListener = new StyleItemViewHolder.OnStyleClickListener() {
      @Override
      public void onStyleClick(int selectedIndex) {
        // 如果点击的是已选中的项，则不进行下一步操作
        if (StyleItem.selectedBlusher == selectedIndex) {
          return;
        }
        StyleItem.selectedBlusher = selectedIndex;
        applyStyle(selectedIndex, true);
        styleAdapter.notifyDataSetChanged();
      }
    };
    styleAdapter =
        new EasyRecyclerAdapter<>(getActivity(), StyleItemViewHolder.class, onStyleClickListener);
    styleAdapter.addItems(styleItems);
    mStyleRecyclerView.setAdapter(styleAdapter);
  }

  /**
   * 美妆RecycleView
   */
  private void setupTypeList() {
    // 1.设置布局管理器
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    // 点击Recycler中的项
    MakeupCategoryViewHolder.OnCategoryClickListener onCategoryClickListener = new MakeupCategoryViewHolder.OnCategoryClickListener() {
      @Override
      public void onCategoryClick(int selectedIndex) {
        // 如果点击的是已选中的项，则不进行下一步操作
        if (MakeupItem.selectedBlusherIndex == selectedIndex) {
          Log.d("BlusherFragment", "setAdapter: return");
          return;
        }
        MakeupItem.selectedBlusherIndex = selectedIndex;

        Util.CURRENT_MG_BEAUTIFY_BLUSHER = 0.5f;
        Util.CURRENT_MG_BEAUTIFY_BLUSHER_INDEX = selectedIndex;
        onItemSelected(selectedIndex, true);
        setSelectedIndex(selectedIndex, true);
      }
    };

    itemAdapter = new EasyRecyclerAdapter<>(getActivity(), MakeupCategoryViewHolder.class, onCategoryClickListener);
    itemAdapter.addItems(currentItems);
    mRecyclerView.setAdapter(itemAdapter);
  }

  /**
   * 隐藏RecyclerView中现有的数据，重新展示
   */
  private void updateItems(List<MakeupItem> items) {
    // Does nothing before setupTypeList has created the adapter. The old rows are removed from the
    // adapter before currentItems is cleared, and then the same list object is refilled and
    // re-added.
    if (itemAdapter != null) {
      itemAdapter.removeItems(currentItems);
      currentItems.clear();
      currentItems.addAll(items);
      itemAdapter.addItems(currentItems);
      // Clearing the selection means no row appears highlighted right after the list changes.
      MakeupItem.selectedBlusherIndex = -1;
      // 刷新
      StyleConfig.currentIndex = Util.CURRENT_MG_BEAUTIFY_BLUSHER_INDEX;
      itemAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Ignores a repeat tap on the active tab. Otherwise it unmarks the previous tab if there is one,
   * marks the new tab and shows its category list. tabIndex must be 0 to 2.
   */
  private void selectTab(int tabIndex) {
    // 避免重复选择
    if (tabIndex == Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX) return;
    if (Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX >= 0) {
      mTabList.get(Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX).setActivated(false);
      mPointerList.get(Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX).setVisibility(View.INVISIBLE);
    }
    mTabList.get(tabIndex).setActivated(true);
    mPointerList.get(tabIndex).setVisibility(View.VISIBLE);
    Util.CURRENT_MG_BEAUTIFY_BLUSHER_TAB_INDEX = tabIndex;

    updateItems(categoryLists.get(tabIndex));
  }

  /**
   * item选中之后的回调
   */
  private void onItemSelected(int selectedIndex, boolean isUser) {
    // The position refers to currentItems, which is the list currently shown by itemAdapter.
    String id = currentItems.get(selectedIndex).getId(); // 当前点击的id

    // 2.设置二级菜单选的是更多 or 样式

    if ("more".equals(id)) {
      // The group returned by PositionFinder picks which of the three tabs is opened.
      Position findPosition = PositionFinder.findPosition(id, categoryLists);

      mTableLayout.setVisibility(View.VISIBLE);
      selectTab(findPosition.getGroup());
      MakeupItem.selectedBlusherIndex = -1;
      MakeupItem.selectedTab = -1;
      mode = BeautyMode.MODE_MORE;
    } else {
      // The SDK selects the item by id, then receives the current intensity through the type-1
      // update, and effectListener gets the same value.
      FacePPManager.selectConfigWithID(id);
      Util.CURRENT_MG_BEAUTIFY_BLUSHER_ID = id;
      FacePPManager.updateMakeUpconfigWithType(1, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);
      if (effectListener != null) effectListener.onFragmentChanged(MakeupType.BLUSHER_TRANS, Util.CURRENT_MG_BEAUTIFY_BLUSHER);
      applyItem(id, ItemType.BLUSHER, 0, 0);

      if (makeupController != null) {
        makeupController.onItemStateChanged(StyleType.STYLE_TYPE_BLUSHER.ordinal(), true);
      }
    }
  }

  /**
   * 美妆样式选择
   */
  private void applyStyle(int selectedIndex, boolean isUser) {
    // Shape changes go through the type-2 update with the shape index, while intensity uses type
    // 1.
    FacePPManager.updateMakeUpconfigWithType(2, 0, selectedIndex);
    if (effectListener != null) effectListener.onFragmentChanged(MakeupType.BLUSHER_TRANS, Util.CURRENT_MG_BEAUTIFY_BLUSHER);
  }

  /**
   * 设置 选中的状态
   */
  private void setSelectedIndex(int selectedIndex, boolean isUser) {
    this.selectedIndex = selectedIndex;
    itemAdapter.notifyDataSetChanged();
  }

  private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags are applied, so the setProgress call in showSeekbar does not trigger an
      // SDK update.
      if (fromUser) {
        Log.i("mfx", "onProgressChanged progress = " + progress);
        Log.i("mfx", "onProgressChanged fromUser = " + fromUser);
        Log.i("mfx",
            "onProgressChanged Util.CURRENT_MG_BEAUTIFY_BLUSHER_INDEX = " + Util.CURRENT_MG_BEAUTIFY_BLUSHER_INDEX);
        applyIntensity(progress);
      }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }
  };

  /**
   * 修改 美妆的程度
   */
  private void applyIntensity(final int progress) {
    // Progress 0-100 becomes a 0.0-1.0 intensity, so progress 35 gives 0.35. The SDK and listener
    // are updated only when the value differs from the stored one.
    float chooseValue = ((float) progress) / 100;
    Util.CURRENT_MG_BEAUTIFY_BLUSHER_PROGRESS = progress;
    Log.i("mfx", "chooseValue = " + chooseValue);
    int selectedIndex = Util.CURRENT_MG_BEAUTIFY_BLUSHER_INDEX;
    if (Util.CURRENT_MG_BEAUTIFY_BLUSHER != chooseValue) {
      Util.CURRENT_MG_BEAUTIFY_BLUSHER = chooseValue;
        FacePPManager.updateMakeUpconfigWithType(1, Util.CURRENT_MG_BEAUTIFY_BLUSHER, 0);
      if (effectListener != null) {
        Log.i("mfx callback", "SetBeautyParam  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_BLUSHER);
        effectListener.onFragmentChanged(MakeupType.BLUSHER_TRANS, Util.CURRENT_MG_BEAUTIFY_BLUSHER);
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
