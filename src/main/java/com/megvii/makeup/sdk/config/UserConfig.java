/*
 * Pairs an ItemType with its items. LicenseClient passes lists of these to the listener's
 * onUserConfigs, and the item list is held as given, not copied.
 */
package com.megvii.makeup.sdk.config;

import java.util.List;

/**
 * The items of one makeup kind that a licence gives the app.
 */
public class UserConfig {
    private ItemType type;
    private List<Item> items;

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
