/*
 * Keeps the user's saved migration items in one static list that is mirrored to preferences under
 * "migration". Items are identified by id. loadItems replaces the list with the stored copy.
 * addItem and removeItem change it and write the whole list back only when something changed.
 */
package com.megvii.facestyle.migrate;

import android.content.Context;

import com.megvii.facestyle.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MigrationStore {

    public static final List<MigrationItem> items = new ArrayList<>();

    public static List<MigrationItem> getItems() {
        return items;
    }

    public static void loadItems(Context context) {
        List<MigrationItem> list = (List<MigrationItem>) PreferenceUtils.readObject(context, "migration");
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
    }

    public static void addItem(Context context, MigrationItem item) {
        // Null items and items whose id is already present are ignored, so the list holds at most
        // one item per id.
        if (item != null && !containsItem(item)) {
            items.add(item);
            PreferenceUtils.saveObject(context, items, "migration");
        }
    }

    /**
     * Ids are compared with equals, so every stored item needs a non-null id.
     */
    public static boolean containsItem(MigrationItem item) {
        for (MigrationItem migrationItem : items) {
            if (migrationItem.getId().equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    public static void removeItem(Context context, MigrationItem item) {
        if (item != null) {
            int index = -1;
            // Removal matches by id, not by object identity, so a separately built item with the
            // same id still removes the stored one.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(item.getId())) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                items.remove(index);
                PreferenceUtils.saveObject(context, items, "migration");
            }
        }
    }
}
