/*
 * Lists four blusher shapes vertically and sends the chosen one to the makeup engine. fillItems
 * pairs each small image with its big image and then builds the adapter with a click listener. A
 * click stores the position in StyleItem.selectedBlusher and
 * Util.CURRENT_MG_BEAUTIFY_BLUSHER_STYLE, applies it, and redraws. onReady reapplies the stored
 * style, and -1 hides the list instead.
 */
package com.megvii.facestyle.makeup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.main.fragment.BaseFragment;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class StyleBlusherFragment extends BaseFragment {

	/**
	 * Parallel arrays: the entry at index i in both arrays is the same shape, so they must stay
	 * the same length and order.
	 */
	private static final int[] bigImages = new int[]{R.drawable.style_blusher_circle_big, R.drawable.style_blusher_oval_big, R.drawable.style_blusher_sector_big, R.drawable.style_blusher_heart_big};
	private static final int[] smallImages = new int[]{R.drawable.style_blusher_circle_small, R.drawable.style_blusher_oval_small, R.drawable.style_blusher_sector_small, R.drawable.style_blusher_heart_small};

	@BindView(R.id.rv_style_view)
	RecyclerView mStyleRecyclerView;

	private List<StyleItem> items = new ArrayList<>();
	private EasyRecyclerAdapter<StyleItem> adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		fillItems();
	}

	private void fillItems() {
		items.clear();
		// The loop runs on bigImages.length, so smallImages must be at least that long.
		for (int i = 0; i < bigImages.length; i++) {
			items.add(new StyleItem(smallImages[i], bigImages[i]));
		}
		setupRecycler();
	}

	private void setupRecycler() {
		// The default orientation of LinearLayoutManager is vertical.
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		mStyleRecyclerView.setLayoutManager(manager);
		StyleItemViewHolder.OnStyleClickListener listener = new StyleItemViewHolder.OnStyleClickListener() {
			@Override
			public void onStyleClick(int position) {
				// Tapping the current shape does nothing.
				if (StyleItem.selectedBlusher == position) {
					return;
				}
				StyleItem.selectedBlusher = position;
				// Saved in Util as well, so onReady can restore it.
				Util.CURRENT_MG_BEAUTIFY_BLUSHER_STYLE = position;
				applyStyle(position, true);
				// Redraws the rows so the selection marker moves.
				adapter.notifyDataSetChanged();
			}
		};
		adapter = new EasyRecyclerAdapter<>(getActivity(), StyleItemViewHolder.class, listener);
		adapter.addItems(items);
		mStyleRecyclerView.setAdapter(adapter);
	}

	private void applyStyle(int position, boolean begin) {
		// -1 means no shape; the list becomes INVISIBLE and keeps its layout space, and no call is
		// made to the engine.
		if (position == -1) {
			mStyleRecyclerView.setVisibility(View.INVISIBLE);
		} else {
			mStyleRecyclerView.setVisibility(View.VISIBLE);
			// The intensity argument is 0F; the shape is given by the position in the list.
			FacePPManager.updateMakeUpconfigWithType(FacePPManager.MAKEUP_BLUSHER_SHAPE,
					0F,
					position);
		}
	}

	@Override
	public void onReady() {
		// Reapplies the saved shape, or hides the list when it is -1.
		applyStyle(Util.CURRENT_MG_BEAUTIFY_BLUSHER_STYLE, false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_style_right;
	}

	@Override
	public void setControlsVisible(boolean visible) {

	}
}
