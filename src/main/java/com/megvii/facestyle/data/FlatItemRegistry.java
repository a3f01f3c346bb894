package com.megvii.facestyle.data;

import com.megvii.makeup.sdk.config.ItemType;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Process-wide store shared by all callers. addItems replaces the list of any type already
 * present.
 */
public class FlatItemRegistry {
    public final static LinkedHashMap<ItemType, List<FlatItem>> itemsByType = new LinkedHashMap<>();

    public static List<FlatItem> getItems(ItemType itemType) {
        return itemsByType.get(itemType);
    }

    public static void addItems(LinkedHashMap<ItemType, List<FlatItem>> items) {
        itemsByType.putAll(items);
    }

    /**
     * Returns null when no list is registered for itemType (no user configs before the licence) or
     * no id matches.
     */
    public static FlatItem findItem(String id, ItemType itemType) {
        if (getItems(itemType) == null) {
            return null;
        }
        for (FlatItem item : getItems(itemType)) {
            if (item.getItem().getId().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
