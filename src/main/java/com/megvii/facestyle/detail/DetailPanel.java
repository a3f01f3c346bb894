/*
 * Builds the detail list. For each shown item it merges the ConfigRegistry entry (name, number,
 * colors) with the app's FlatItem URLs into a DetailItemData, keeps at most one row per ItemType,
 * and refreshes a vertical RecyclerView. The rows and per-type slots are static, so every panel
 * instance shares them and they outlive any one panel. Tapping a row's check button opens its
 * product URL through PageNavigator.
 */
package com.megvii.facestyle.detail;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.megvii.facestyle.data.FlatItem;
import com.megvii.facestyle.data.FlatItemRegistry;
import com.megvii.facestyle.makeup.eyeshadow.EyeshadowUtils;
import com.megvii.facestyle.util.PageNavigator;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.type.config.ConfigCategory;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class DetailPanel {
    /**
     * Current rows in ordinal order. The click listener indexes into this list by adapter
     * position, so it must stay in step with the adapter's contents.
     */
    public static List<DetailItemData> detailItems = new ArrayList<>();

    /**
     * Indexed by ItemType ordinal.
     */
    public static DetailItemData[] itemsByType = new DetailItemData[ItemType.values().length];

    private Activity activity;
    private RecyclerView recyclerView;
    private EasyRecyclerAdapter<DetailItemData> adapter;

    public DetailPanel(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        DetailItemViewHolder.ItemClickListener listener = new DetailItemViewHolder.ItemClickListener() {
            @Override
            public void onItemChecked(int position) {
                PageNavigator.openPage(activity, null, detailItems.get(position).getProductUrl());
            }
        };

        adapter = new EasyRecyclerAdapter<>(activity, DetailItemViewHolder.class, listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call fills the slot for type and rebuilds the list from all slots. For example, lips,
     * then eyeshadow, then lips again gives two rows in ordinal order, and the lips row holds the
     * newest data.
     */
    public void showDetail(String makeupId, ItemType type, int id, int selectedId) {
        //找到选中的项目
        ConfigCategory config = ConfigRegistry.get(makeupId);
        DetailItemData detailData = new DetailItemData();

        // No flat items registered for type, or a missing id, leave both urls null.
        FlatItem flatItem = FlatItemRegistry.findItem(makeupId, type);
        String iconUrl = null, detailUrl = null;
        if (flatItem != null) {
            iconUrl = flatItem.getExtraItem().getIconUrl();
            detailUrl = flatItem.getExtraItem().getDetailUrl();
        }
        String name = config.getName();
        String number = config.getNumber();
        detailData.setType(type);
        detailData.setIconUrl(iconUrl);
        detailData.setName(name);
        detailData.setNumber(number);
        detailData.setDetailUrl(null);
        detailData.setProductUrl(detailUrl);

        // Eyeshadow colors come from the current eyeshadow color card rather than from the config,
        // so for eyeshadow the count is that card's row count.
        if (type == ItemType.EYESHADOW) {
            int[][] colors = EyeshadowUtils.getColors(makeupId, Util.CURRENT_MG_BEAUTIFY_EYESHADOW_COLOR_CARD);
            detailData.setColors(colors);
            detailData.setCount(colors.length);
        } else {
            detailData.setCount(config.getColors().length);
            detailData.setColors(config.getColors());
        }

        // The old rows are removed from the adapter before the list is cleared and replaced. The
        // new list comes fresh from the slots, so the adapter and the listener then both see the
        // same rows.
        adapter.removeItems(detailItems);
        detailItems.clear();

        itemsByType[type.ordinal()] = detailData;
        detailItems = nonNullItems(itemsByType);
        adapter.addItems((Collection<DetailItemData>) detailItems);

        adapter.notifyDataSetChanged();
    }

    private List<DetailItemData> nonNullItems(DetailItemData[] itemsByType) {
        List<DetailItemData> items = new ArrayList<>();
        for (DetailItemData item : itemsByType) {
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
