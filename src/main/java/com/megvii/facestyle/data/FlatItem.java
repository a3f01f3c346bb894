/*
 * Pairs one SDK Item with the ExtraItem parsed from its first custom field, so a list entry
 * carries both the config data and the app's URLs.
 */
package com.megvii.facestyle.data;

import com.megvii.makeup.sdk.config.Item;

public class FlatItem {
    // from the sdk
    Item item;
    // from the app
    ExtraItem mExtraItem;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public ExtraItem getExtraItem() {
        return mExtraItem;
    }

    public void setExtraItem(ExtraItem mExtraItem) {
        this.mExtraItem = mExtraItem;
    }
}
