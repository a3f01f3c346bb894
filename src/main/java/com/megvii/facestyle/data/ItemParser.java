/*
 * Builds FlatItems from a UserConfig template by parsing each Item's first custom field as JSON
 * into an ExtraItem holding a detail URL, an icon URL and an optional grouping of color numbers.
 * An item whose field is null, empty or contains "shape:" gets no ExtraItem and is dropped. The
 * result can therefore be shorter than the template's item list, and its indexes need not match
 * the template's.
 */
package com.megvii.facestyle.data;

import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemParser {

    public static List<FlatItem> toFlatItems(UserConfig template) {
        List<FlatItem> items = new ArrayList<>();
        for (int i = 0; i < template.getItems().size(); i++) {
            Item item = template.getItems().get(i);
            ExtraItem extraItem = parseExtraItem(item.getCustomFieldOne());
            if (extraItem != null) {
                FlatItem flatItem = new FlatItem();
                flatItem.setItem(item);
                flatItem.setExtraItem(extraItem);
                items.add(flatItem);
            }
        }
        return items;
    }


    /**
     * Returns null only when the field is skipped. A JSONException from the constructor or the
     * grouping loop still returns an ExtraItem, but setDetailUrl and setIconUrl are never called
     * on it, since they come after the grouping.
     */
    private static ExtraItem parseExtraItem(String customFieldOne) {
        // 转成自定义ExtraItem
        if (customFieldOne != null && !customFieldOne.equals("") && customFieldOne.indexOf("shape:") == -1) {
            ExtraItem item = new ExtraItem();
            try {
                JSONObject jsonObject = new JSONObject(customFieldOne);
                String detailUrl = jsonObject.optString("detailUrl", "");
                String iconUrl = jsonObject.optString("iconUrl", "");
                if (jsonObject.has("grouping")) {
                    // grouping must be an array of int arrays. For example, [[0,1],[2]] becomes
                    // the nested lists [[0,1],[2]], while a non-array entry or a non-int value
                    // throws JSONException.
                    JSONArray grouping = jsonObject.getJSONArray("grouping");
                    // 色号归组不为空
                    List<List<Integer>> groupingList = new ArrayList<>();
                    for (int j = 0; j < grouping.length(); j++) {
                        List<Integer> list = new ArrayList<>();
                        JSONArray jsonArray = grouping.getJSONArray(j);
                        for (int k = 0; k < jsonArray.length(); k++) {
                            list.add(jsonArray.getInt(k));
                        }
                        groupingList.add(list);
                    }
                    item.setGrouping(groupingList);
                }
                item.setDetailUrl(detailUrl);
                item.setIconUrl(iconUrl);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return item;
        }
        return null;
    }
}
