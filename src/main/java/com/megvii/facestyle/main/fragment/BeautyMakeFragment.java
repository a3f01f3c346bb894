/*
 * Lets the user pick and tune a lipstick effect. One horizontal list first shows recommended
 * products plus a trailing "more" entry; choosing "more" swaps in one of three tabbed product
 * lists grouped by each item's config model. init prepares the data once, in order, from
 * AppConfig's user and recommend configs. Clicks then go through selectItem, which selects the
 * config in FacePPManager, records the choice and notifies effectListener. Intensity, item index,
 * tab index and item id live in static Util fields and in MakeupItem.selectedLipsIndex, so they
 * persist across fragment instances, and onReady resets them to the recommend view.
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
import com.megvii.facestyle.makeup.MakeupItem;
import com.megvii.facestyle.makeup.MakeupCategoryViewHolder;
import com.megvii.facestyle.makeup.RecommendConfig;
import com.megvii.facestyle.makeup.position.Position;
import com.megvii.facestyle.makeup.position.PositionFinder;
import com.megvii.facestyle.ui.MSeekBar;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;
import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class BeautyMakeFragment extends BaseFragment implements PostProcessActivity2.FragmentHost {

	@BindView(R.id.img_moist)
	ImageView mImageMoist;
	@BindView(R.id.img_fog)
	ImageView mImageFog;
	@BindView(R.id.img_gloss)
	ImageView mImageGloss;
	/**
	 * Pointer images indexed by tab number, in the same 0 to 2 order as mTabList and switchTable:
	 * fl_left is 0, fl_right is 1 and fl_gloss is 2.
	 */
	@BindViews({ R.id.img_moist, R.id.img_fog, R.id.img_gloss })
	List<ImageView> mPointerList;
	@BindViews({ R.id.tv_moist, R.id.tv_fog, R.id.tv_gloss })
	List<TextView> mTabList;
	@BindView(R.id.rl_control)
	ViewGroup mRlControl;
	@BindView(R.id.ll_table_layout)
	LinearLayout mTableLayout;

	@BindView(R.id.rv_typeView)
	RecyclerView mRecyclerView;

	@BindView(R.id.sb_seekbar)
	MSeekBar mSeekBarLayout;

	private UserConfig mLipsConfig;
	private List<FlatItem> mLipsItems = new ArrayList<>();
	/**
	 * Three lists indexed by tab number; buildItemLists fills them by category model.
	 */
	private List<List<MakeupItem>> mTabItemLists;
	private List<RecommendConfig.RecommendBean.DetailBean> mRecommendDetails;

	private List<MakeupItem> mRecommendItems = new ArrayList<>();
	/**
	 * The list the adapter shows. Click positions index into it, so it is refilled in place rather
	 * than replaced.
	 */
	private List<MakeupItem> mAllItems = new ArrayList<>();

	private BeautyMode mMode;
	private EasyRecyclerAdapter<MakeupItem> mAdapter;

	private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only drags by the user change intensity. showSeekBar's setProgress arrives here with
			// fromUser false, so it does not re-apply the effect.
			if (fromUser) {
				Log.i("mfx", "onProgressChanged progress = " + progress);
				Log.i("mfx", "onProgressChanged fromUser = " + fromUser);
				Log.i("mfx", "onProgressChanged Util.CURRENT_MG_BEAUTIFY_LIP_INDEX = " + Util.CURRENT_MG_BEAUTIFY_LIP_INDEX);
				updateLipIntensity(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};

	@OnClick(R.id.tv_tap)
	void showSeekBar() {
		// Toggles between INVISIBLE and VISIBLE. The progress is set from the stored intensity on
		// every toggle, for example 0.5 shows as 50.
		int visibility = mSeekBarLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE;
		 mSeekBarLayout.setVisibility(visibility);
		mSeekBarLayout.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_LIP * 100));
		if (makeupController != null) {
			// Passes true when the seek bar has just been hidden.
			makeupController.onSwitchChanged(visibility == View.INVISIBLE);
		}
	}

	@OnClick({ R.id.fl_left, R.id.fl_right, R.id.fl_gloss })
	void switchTable(View v) {
		// An id not in the switch keeps tab 0.
		int tabId = 0;
		switch (v.getId()) {
		case R.id.fl_left:
			tabId = 0;
			break;
		case R.id.fl_right:
			tabId = 1;
			break;
		case R.id.fl_gloss:
			tabId = 2;
			break;
		}
		switchTab(tabId);
	}

	@Override
	public void onReady() {
		// Returns to recommend mode: hides the tab strip and the seek bar and shows the
		// recommended list again.
		mTableLayout.setVisibility(View.INVISIBLE);

		mSeekBarLayout.setVisibility(View.INVISIBLE);

		updateAdapterData(mRecommendItems);
		Util.CURRENT_MG_BEAUTIFY_LIP_INDEX = -1;
		// The old tab's highlight is cleared before the stored index is overwritten, because that
		// index is what locates the highlight.
		if (Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX >= 0) {
			mTabList.get(Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX).setActivated(false);
			mPointerList.get(Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX).setVisibility(View.INVISIBLE);
		}
		Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX = -1;
		mMode = BeautyMode.MODE_RECOMMEND;
	}

	@Override
	public void setControlsVisible(boolean visible) {
		mRlControl.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		// The tab strip follows the controls only in MODE_MORE, so it stays hidden in recommend
		// mode.
		if (mMode == BeautyMode.MODE_MORE) {
			mTableLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.beauty_make_fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Tapping the fragment's root view returns to the main page and hides the seek bar.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateTo(PageType.MAIN);
				mSeekBarLayout.setVisibility(View.INVISIBLE);
			}
		});
		Log.d("BeautyMakeFragment","onViewCreated: " );
		init();
	}

	/**
	 * Order matters: buildItemLists reads what initLipsData loaded, and initRecyclerView hands the
	 * adapter the mAllItems that buildItemLists filled.
	 */
	private void init() {
		Log.d("BeautyMakeFragment","init: " );
		mSeekBarLayout.setOnSeekBarChangeListener(mSeekBarListener);
		initLipsData();
		buildItemLists();
		initRecyclerView();
	}

	private void initLipsData() {
		// There is no break here, so if several configs are LIPS the last one wins. If none is
		// LIPS, mLipsItems stays empty.
		for (UserConfig config : AppConfig.userConfigs) {
			if (config.getType() == ItemType.LIPS) {
				mLipsConfig = config;
				mLipsItems = ItemParser.toFlatItems(mLipsConfig);
			}
		}
		// Takes the first recommend category named "lipstick". buildItemLists needs this to have
		// been found.
		for (int i = 0; i < AppConfig.recommendConfig.getRecommend().size(); i++) {
			if ("lipstick".equals(AppConfig.recommendConfig.getRecommend().get(i).getCategory())) {
				mRecommendDetails = AppConfig.recommendConfig.getRecommend().get(i).getDetail();
				break;
			}
		}
	}

	/**
	 * Last index passed to selectItem, used as the scroll target.
	 */
	private int mSelectedIndex = 1;

	private void buildItemLists() {

		for (int i = 0; i < mRecommendDetails.size(); i++) {
			String productId = mRecommendDetails.get(i).getProduct_id();
			// A recommended product the user configs don't hold (none before the licence) is left
			// out.
			FlatItem item = FlatItemRegistry.findItem(productId, ItemType.LIPS);
			if (item == null) {
				continue;
			}
			mRecommendItems.add(
					new MakeupItem(mRecommendDetails.get(i).getTitle(), item.getExtraItem().getIconUrl(),
							-1, productId));
		}
		// The "more" entry always ends the recommend list; selectItem recognises it by the id
		// "more".
		mRecommendItems.add(new MakeupItem("更多", null, R.drawable.icon_more, "more"));
		mAllItems.addAll(mRecommendItems);

		mTabItemLists = new ArrayList<>();
		List<MakeupItem> leftTableList = new ArrayList<>();
		List<MakeupItem> rightTableList = new ArrayList<>();
		List<MakeupItem> glossTableList = new ArrayList<>();

		for (int i = 0; i < mLipsItems.size(); i++) {
			FlatItem item = mLipsItems.get(i);
			MakeupItem makeupItem = new MakeupItem(item.getItem().getName(), item.getExtraItem().getIconUrl(),
					R.drawable.icon_more, item.getItem().getId());
			ConfigCategory category = ConfigRegistry.get(makeupItem.getId());
			// Model 1 goes to the right tab (index 1), model 2 to the left tab (index 0) and model
			// 3 to gloss (index 2); any other model is not listed. For example, an item of model 2
			// appears under fl_left.
			switch (category.getModel()) {
			case 1:
				rightTableList.add(makeupItem);
				break;
			case 2:
				leftTableList.add(makeupItem);
				break;
			case 3:
				glossTableList.add(makeupItem);
				break;
			default:
				break;
			}
		}

		mTabItemLists.add(0, leftTableList);
		mTabItemLists.add(1, rightTableList);
		mTabItemLists.add(2, glossTableList);
	}



	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		MakeupCategoryViewHolder.OnCategoryClickListener listener = new MakeupCategoryViewHolder.OnCategoryClickListener() {

			@Override
			public void onCategoryClick(int position) {
				Log.e("TAG", "onItemClicked: " + position);
				// Tapping the item already selected does nothing, so the effect is not applied
				// again.
				if (MakeupItem.selectedLipsIndex == position) {
					return;
				}
				MakeupItem.selectedLipsIndex = position;
				selectItem(position, true);
			}

		};
		mAdapter = new EasyRecyclerAdapter<>(getActivity(), MakeupCategoryViewHolder.class, listener);
		mAdapter.addItems(mAllItems);
		mRecyclerView.setAdapter(mAdapter);
	}


	// seekbar 局部调整
	private void updateLipIntensity(int progress) {
		// Progress 0 to 100 maps to 0 to 1; for example 37 gives 0.37. An unchanged value returns
		// early without calling FacePPManager.
		float intensity = (float) progress / 100;
		if (Util.CURRENT_MG_BEAUTIFY_LIP == intensity) {
			return;
		} else {
			Util.CURRENT_MG_BEAUTIFY_LIP = intensity;
			FacePPManager.updateMakeUpconfigWithType(0, intensity, 0);
			if (effectListener != null) {
				Log.i("mfx callback", "SetBeautyParam  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_LIP);
				effectListener.onFragmentChanged(MakeupType.LIP_TRANS, Util.CURRENT_MG_BEAUTIFY_LIP);
			}
		}
	}

	private void updateAdapterData(List<MakeupItem> items) {
		// This does nothing before initRecyclerView has created the adapter.
		if (mAdapter != null) {
			mAdapter.removeItems(mAllItems);
			// The contents are copied into mAllItems rather than the list being swapped, so the
			// source list such as mRecommendItems is left intact.
			mAllItems.clear();
			mAllItems.addAll(items);
			mAdapter.addItems(mAllItems);
			// No item is selected after a list change, so the next tap on any position goes
			// through.
			MakeupItem.selectedLipsIndex = -1;
			mAdapter.notifyDataSetChanged();
		}
	}

	private void switchTab(int tabIndex) {
		// Selecting the tab already shown is a no-op and does not reload its list.
		if (tabIndex == Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX) {
			return;
		}
		if (Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX >= 0) {
			mTabList.get(Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX).setActivated(false);
			mPointerList.get(Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX).setVisibility(View.INVISIBLE);
		}
		mTabList.get(tabIndex).setActivated(true);
		mPointerList.get(tabIndex).setVisibility(View.VISIBLE);
		Util.CURRENT_MG_BEAUTIFY_LIP_TAB_INDEX = tabIndex;
		updateAdapterData(mTabItemLists.get(tabIndex));
	}

	private void selectItem(int index, boolean resetIntensity) {
		Log.e("TAG", "refreshData -- enter");
		mSelectedIndex = index;
		// Every selection resets intensity to 0.5, so the seek bar reopens at 50 and
		// effectListener receives 0.5.
		Util.CURRENT_MG_BEAUTIFY_LIP = 0.5f;
		// index refers to the list shown at the time of the click.
		String id = mAllItems.get(index).getId();

		if ("more".equals(id)) {
			// Opens the tab strip in MODE_MORE with the tab chosen by PositionFinder, and leaves
			// no item selected.
			Position position = PositionFinder.findPosition(id, mTabItemLists);
			mTableLayout.setVisibility(View.VISIBLE);
			switchTab(position.getGroup());
			MakeupItem.selectedLipsIndex = -1;
			Util.CURRENT_MG_BEAUTIFY_LIP_INDEX = -1;
			mMode = BeautyMode.MODE_MORE;
		} else {
			FacePPManager.selectConfigWithID(id);
			Util.CURRENT_MG_BEAUTIFY_LIP_ID = id;
			applyItem(id, ItemType.LIPS, 0,0);

			MakeupItem.selectedLipsIndex = index;
			Util.CURRENT_MG_BEAUTIFY_LIP_INDEX = index;
			applyItem(id, ItemType.LIPS, 0, 0);
			
		}

		if (effectListener != null) {
			Log.i("mfx", "refreshData  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_LIP);
			effectListener.onFragmentChanged(MakeupType.LIP_TRANS, Util.CURRENT_MG_BEAUTIFY_LIP);
		}

		// Scrolling happens only when resetIntensity is false.
		if (!resetIntensity) {
			mRecyclerView.smoothScrollToPosition(mSelectedIndex);
		}
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
