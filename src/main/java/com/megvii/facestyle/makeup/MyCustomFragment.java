/*
 * Shows the user's saved makeup sets in a horizontal RecyclerView and applies the tapped one. The
 * constructor takes the set list from CustomMakeupStore. setupList builds one MakeupItem per set
 * with the default icon and a click listener. A click updates the static selection indices and
 * calls applySelection, which pushes each config in the set to FacePPManager. refreshList rebuilds
 * the rows from the same groups list and, after a delete, moves the selection back by one.
 */
package com.megvii.facestyle.makeup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.makeup.custom.CustomMakeupStore;
import com.megvii.facestyle.makeup.custom.MakeupSet;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class MyCustomFragment extends BaseFragment {

	@BindView(R.id.rv_typeView)
	RecyclerView mRecyclerView;
	/**
	 * Fetched once in the constructor. setupList and refreshList both read this same list
	 * reference.
	 */
	private List<MakeupSet> groups;
	/**
	 * Row models, one per entry in groups, in the same order, so a row position is also a set
	 * index.
	 */
	private List<MakeupItem> items = new ArrayList<>();
	private EasyRecyclerAdapter<MakeupItem> adapter;

	public MyCustomFragment() {
		groups = CustomMakeupStore.getCustomSets();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setupList();
	}

	private void setupList() {
		// Cleared first so that rebuilding the view does not add duplicate rows.
		items.clear();
		for (int i = 0; i < groups.size(); i++) {
			MakeupSet group = groups.get(i);
			items.add(new MakeupItem(group.getName(), null, R.drawable.icon_default_custom, ""));
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		// Clicks write MakeupItem's static indices and Util's index as well, so the selection
		// outlives this fragment.
		MakeupCategoryViewHolder.OnCategoryClickListener listener = new MakeupCategoryViewHolder.OnCategoryClickListener() {
			@Override
			public void onCategoryClick(int position) {
				Log.e("TAG", "onItemClicked: " + position);
				// Tapping the already selected set does nothing and skips the calls to the engine.
				if (MakeupItem.selectedThemeIndex == position) {
					return;
				}
				// previousIndex must be saved before selectedThemeIndex is overwritten.
				MakeupItem.previousIndex = MakeupItem.selectedThemeIndex;
				MakeupItem.selectedThemeIndex = position;
				Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX = position;
				applySelection(position);
			}
		};
		adapter = new EasyRecyclerAdapter<>(getActivity(), MakeupCategoryViewHolder.class, listener);
		adapter.addItems(items);
		mRecyclerView.setAdapter(adapter);
	}

	private void applySelection(int position) {
		// position must be a valid index into groups; the click position and the stepped-back
		// index in refreshList both are.
		MakeupSet makeupSet = groups.get(position);
		List<com.megvii.facestyle.makeup.custom.MakeupItem> makeupConfigs = makeupSet.getItems();
		for (com.megvii.facestyle.makeup.custom.MakeupItem config : makeupConfigs) {
			// Each item in the set is sent with its id, shape, color count and color list. The
			// order follows the set's item list.
			FacePPManager.selectConfigWithID(config.getId(), config.getShape(), config
					.getColorCount(), config.getColorList());
		}
		// Redraws the rows so the selection marker follows the new index.
		adapter.notifyDataSetChanged();
	}

	/**
	 * del marks a deletion. For example, with set 2 selected, removing a set makes the index 1 and
	 * applies set 1. With index 0, it becomes -1 and nothing is applied.
	 */
	public void refreshList(boolean del) {
		// adapter is null until onViewCreated, so calls before then are ignored.
		if (adapter != null) {
			// The old rows are removed from the adapter before items is cleared and refilled.
			adapter.removeItems(items);
			items.clear();
			for (int i = 0; i < groups.size(); i++) {
				MakeupSet group = groups.get(i);
				items.add(new MakeupItem(group.getName(), null, R.drawable.icon_default_custom, ""));
			}
			adapter.addItems(items);
			if (del) {
				Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX--;
				MakeupItem.selectedThemeIndex--;
				if (Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX > -1) {
					applySelection(Util.CURRENT_MG_BEAUTIFY_MY_CUSTOM_INDEX);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReady() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_custom;
	}

	@Override
	public void setControlsVisible(boolean visible) {

	}
}
