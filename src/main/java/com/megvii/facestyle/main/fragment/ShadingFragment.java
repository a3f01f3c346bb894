/*
 * Runs the shading panel: a horizontal list of styles, four shape tabs, and highlight and shade
 * strength sliders. Its state lives in static fields of Util (shape, index, highlight, shade, id)
 * and in StyleConfig.shadingIndex, so the state outlives this fragment and is read again each time
 * the panel enters. When the view is created, the shading config from AppConfig.userConfigs
 * becomes list items placed after the built-in defaults, and then the tabs, sliders and list are
 * set up. Item picks, shape switches and slider drags write the Util fields, send the change to
 * FacePPManager and report it to effectListener when one is set.
 */
package com.megvii.facestyle.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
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

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * 阴影
 */

public class ShadingFragment extends BaseFragment implements PostProcessActivity2.FragmentHost {

	@BindView(R.id.rl_seekbar_highlight)
	MSeekBarLayout mSeekBarLayoutHighlight;

	@BindView(R.id.rl_seekbar_shade)
	MSeekBarLayout mSeekBarLayoutShade;

	@BindView(R.id.rv_typeView)
	RecyclerView mRecyclerView;

	/**
	 * The order here matches shape codes 0 to 3 (oval, circle, long, square). switchTable and
	 * updateTabActivation index this list by CURRENT_MG_BEAUTIFY_SHADING_SHAPE.
	 */
	@BindViews({R.id.img_oval, R.id.img_circle, R.id.img_long, R.id.img_square})
	List<ImageView> mTabList;
	@BindView(R.id.tv_hightlight)
	TextView mHightlight;
	@BindView(R.id.tv_shade)
	TextView mShade;
	@BindView(R.id.ll_table_layout)
	LinearLayout mTableLayout;

	/**
	 * Stays null until setupRecyclerView runs, which is why refreshItems checks it before
	 * notifying.
	 */
	private EasyRecyclerAdapter<StyleConfig> adapter;
	/**
	 * Holds the same entries as shadingItems. selectItem reads the picked StyleConfig from it by
	 * position, so positions must match the stored index.
	 */
	private List<StyleConfig> displayItems = new ArrayList<>();

	@OnClick({R.id.fl_circle, R.id.fl_oval, R.id.fl_long, R.id.fl_square})
	void switchTable(View view) {
		// The old shape is kept so that its tab can be cleared and a tap on the shape already
		// chosen can be detected.
		int tableId = Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE;
		mTabList.get(tableId).setActivated(false);
		switch (view.getId()) {
			case R.id.fl_oval:
				Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE = 0;
				break;
			case R.id.fl_circle:
				Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE = 1;
				break;
			case R.id.fl_long:
				Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE = 2;
				break;
			case R.id.fl_square:
				Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE = 3;
				break;
		}
		// The tab is lit before the early return, so a tap on the current shape keeps its tab
		// active and does nothing else.
		mTabList.get(Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE).setActivated(true);
		if (tableId == Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE) {
			Log.d("BlusherFragment", "switchTable: return");
			return;
		}
		// A real change resets both strengths, rebuilds the list and re-applies the current item
		// with fromUser false. That call sends the shape and both strengths to FacePPManager and
		// scrolls to the item.
		resetShadingValues();
		reloadAdapter();
		selectItem(Util.CURRENT_MG_BEAUTIFY_SHADING_INDEX, false);
	}

	private void resetShadingValues() {
		Log.e("TAG", "resetData -- enter");
		// Index 0 keeps its strengths as they are; updateSeekBars hides the sliders for that
		// index.
		if (Util.CURRENT_MG_BEAUTIFY_SHADING_INDEX == 0) {
			return;
		}
		Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT = 0.5f;
		Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE = 0.5f;
	}

	/**
	 * Holds the last index given to selectItem, and is used only as its scroll target.
	 */
	private int currentIndex = 1;

	/**
	 * Only drags by the user go on; progress set from code arrives with fromUser false and is
	 * ignored, so it is not sent back to FacePPManager.
	 */
	private SeekBar.OnSeekBarChangeListener highlightSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {
				return;
			}
			onHighlightChanged(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};
	/**
	 * Uses the same fromUser filter as highlightSeekListener, but feeds onShadeChanged.
	 */
	private SeekBar.OnSeekBarChangeListener shadeSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {
				return;
			}
			onShadeChanged(progress);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};
	/**
	 * The built-in defaults come first, then one entry per config item; the list is filled only in
	 * buildShadingItems.
	 */
	private List<StyleConfig> shadingItems;
	private List<FlatItem> flatItems;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shading;
	}

	@Override
	public void onReady() {

	}

	@Override
	public void setControlsVisible(boolean visible) {

	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		initialize();
	}

	/**
	 * findShadingConfig must run before buildShadingItems because it fills flatItems. refreshItems
	 * runs before the adapter exists, so here it only sets the tabs and shadingIndex.
	 */
	private void initialize() {
		mSeekBarLayoutHighlight.setOnSeekBarChangeListener(highlightSeekListener);
		mSeekBarLayoutShade.setOnSeekBarChangeListener(shadeSeekListener);
		findShadingConfig();
		buildShadingItems();
		refreshItems();
		updateSeekBars();
		setupRecyclerView();
	}

	private void refreshItems() {
		updateTabActivation();
		// shadingIndex mirrors the stored index; the selection listener compares against it to ignore a
		// tap on the current item.
		StyleConfig.shadingIndex = Util.CURRENT_MG_BEAUTIFY_SHADING_INDEX;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Set by findShadingConfig, and stays null when no config has type SHADING.
	 */
	private UserConfig shadingConfig;

	/**
	 * If several configs have type SHADING, the last one wins, and flatItems comes from that one;
	 * with none, flatItems is empty.
	 */
	private void findShadingConfig() {
		flatItems = new ArrayList<>();
		for (UserConfig u : AppConfig.userConfigs) {
			if (u.getType() == ItemType.SHADING) {
				shadingConfig = u;
				flatItems = ItemParser.toFlatItems(shadingConfig);
			}
		}
	}

	private void buildShadingItems() {
		shadingItems = new ArrayList<>();
		// Positions 0 to length-1 are the defaults and config entries follow them, so the stored
		// index is a position in this combined list.
		int length = Util.DEFAULT_SHADING_NAME.length;
		for (int i = 0; i < length; i++) {

			shadingItems.add(new StyleConfig(Util.DEFAULT_SHADING_NAME[i], Util.DEFAULT_SHADING_ASSERTS[i], 1, ""));
		}
        // Each config entry uses the default asset at the same offset i, takes its icon from the
        // extra item's icon URL, and carries the item id as an extra argument.
        for (int i = 0; i < flatItems.size(); i++) {
            FlatItem item = flatItems.get(i);
            shadingItems.add(new StyleConfig(item.getItem().getName(), Util.DEFAULT_SHADING_ASSERTS[i], 1, item.getExtraItem().getIconUrl(), item.getItem().getId()));
        }
	}

	private void setupRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);

		StyleItemHolder.StyleSelectListener styleSetListener = new StyleItemHolder.StyleSelectListener() {
			@Override
			public void onSelected(int position) {
				Log.e("TAG", "onItemClicked: " + position);
				// A tap on the current item is ignored. Otherwise the new index is stored and both
				// strengths are reset to 0.5 before selectItem applies it.
				if (position == StyleConfig.shadingIndex) {
					Log.d("BlusherFragment", "onItemClicked: return");
					return;
				}
				StyleConfig.shadingIndex = position;
				Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT = 0.5f;
				Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE = 0.5f;
				Util.CURRENT_MG_BEAUTIFY_SHADING_INDEX = position;
				selectItem(position, true);
			}
		};
		// The adapter is built once here; later changes to the list go through reloadAdapter.
		adapter = new EasyRecyclerAdapter<>(getActivity(), StyleItemHolder.class, styleSetListener);
		displayItems.clear();
		displayItems.addAll(shadingItems);
		adapter.addItems(displayItems);

		mRecyclerView.setAdapter(adapter);
	}

	private void updateSeekBars() {
		// Index 0 hides both sliders and their labels. Otherwise a strength from 0 to 1 is scaled
		// to progress 0 to 100 and the cast truncates, so 0.5 gives 50.
		if (Util.CURRENT_MG_BEAUTIFY_SHADING_INDEX == 0) {
			setSeekBarsVisibility(View.INVISIBLE);
		} else {
			setSeekBarsVisibility(View.VISIBLE);
			mSeekBarLayoutHighlight.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT * 100));
			mSeekBarLayoutShade.setProgress((int) (Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE * 100));
		}
	}

	private void reloadAdapter() {
		// The old items are removed before the new ones are added, so the adapter never holds the
		// list twice; shadingIndex is then brought back in line with the stored index.
		adapter.removeItems(displayItems);
		displayItems.clear();
		displayItems.addAll(shadingItems);
		adapter.addItems(displayItems);
		StyleConfig.shadingIndex = Util.CURRENT_MG_BEAUTIFY_SHADING_INDEX;
		adapter.notifyDataSetChanged();
	}

	/**
	 * fromUser true is a user pick: the config is selected by its detail id and that id
	 * is stored. False re-applies the shape and both stored strengths, as after a shape switch.
	 */
	private void selectItem(int index, boolean fromUser) {
		currentIndex = index;
		AppConfig.setApplied(false);

		//阴影默认是0
        if (index > 0 && Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT == 0 && Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE == 0) {
            Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE = 0.5f;
            Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT = 0.5f;
        }

		updateSeekBars();
		// index must be a valid position in displayItems, or get throws.
		StyleConfig styleConfig = displayItems.get(index);
		// A user pick posts the label, selects the config by getDetailUrl and stores that value as
		// the id. Only the shape call with type 9 is sent here.
		if (fromUser) {
			postStringEvent(styleConfig.getLabel());
			// 更新色号
			FacePPManager.selectConfigWithID(styleConfig.getDetailUrl());
			Util.CURRENT_MG_BEAUTIFY_SHADING_ID = styleConfig.getDetailUrl();
			FacePPManager.updateMakeUpconfigWithType(9, 0, Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE, 2, "CL0001");
		} else {
			// Type 9 carries the shape; types 7 and 8 carry the highlight and shade strengths, the
			// same codes that onHighlightChanged and onShadeChanged send.
			FacePPManager.updateMakeUpconfigWithType(9, 0, Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE, 2, "CL0001");
			FacePPManager.updateMakeUpconfigWithType(7, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT, 0);
			FacePPManager.updateMakeUpconfigWithType(8, Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE, 0);

		}


		if (effectListener != null) {
			effectListener.onFragmentChanged(MakeupType.SHADING_SHAPE, Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE);
		}

		// Only selections made from code scroll the list; a user tap leaves the list where it is.
		if (!fromUser)
			mRecyclerView.smoothScrollToPosition(currentIndex);
		adapter.notifyDataSetChanged();

	}

	private void setSeekBarsVisibility(int visibility) {
		mSeekBarLayoutHighlight.setVisibility(visibility);
		mSeekBarLayoutShade.setVisibility(visibility);
		mHightlight.setVisibility(visibility);
		mShade.setVisibility(visibility);
	}

	private void onHighlightChanged(int progress) {
		// Progress from 0 to 100 becomes a strength from 0 to 1, so 35 gives 0.35. The raw
		// progress is always stored, but FacePPManager and the listener are called only when the
		// strength differs from the stored one.
		float highlightProgress = progress / 100f;
		Util.CURRENT_MG_BEAUTIFY_SHADING_PROGRESS = progress;
		if (Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT != highlightProgress) {
			Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT = highlightProgress;
			FacePPManager.updateMakeUpconfigWithType(7, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT, 0);
			if (effectListener != null) {
				effectListener.onFragmentChanged(MakeupType.SHADING_HIGHLIGNT, Util.CURRENT_MG_BEAUTIFY_SHADING_HIGHLIGHT);
			}
		}
	}

	private void onShadeChanged(int progress) {
		float shadeProgress = progress / 100f;
		// Writes the same PROGRESS field as onHighlightChanged, so that field holds whichever
		// slider moved last.
		Util.CURRENT_MG_BEAUTIFY_SHADING_PROGRESS = progress;
		if (Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE != shadeProgress) {
			Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE = shadeProgress;
			FacePPManager.updateMakeUpconfigWithType(8, Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE, 0);
			if (effectListener != null) {
				effectListener.onFragmentChanged(MakeupType.SHADING_SHADE, Util.CURRENT_MG_BEAUTIFY_SHADING_SHADE);
			}
		}
	}


	/**
	 * Clears all four tabs before lighting the stored shape, so exactly one tab ends up active.
	 */
	private void updateTabActivation() {
		for (int i = 0, size = mTabList.size(); i < size; i++) {
			mTabList.get(i).setActivated(false);
		}
		mTabList.get(Util.CURRENT_MG_BEAUTIFY_SHADING_SHAPE).setActivated(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        Log.d("BlusherFragment", "onCreateAnimator: enter = " + enter);
        // Without an animation resource no animator is returned, so the refresh at entry below
        // does not run.
        if (nextAnim <= 0) {
            return null;
        }
        Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On entry the tabs, shadingIndex and sliders are read again from the static Util
                // fields, picking up any change made to them elsewhere.
                if (enter) {
					refreshItems();
                    updateSeekBars();

                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        return animator;
    }



}
