/*
 * Carries one applied item from the panel that posts it to the detail panel: its id, type and two
 * ints, all fixed at construction, with getters only for id and type.
 */
package com.megvii.facestyle.detail;

import com.megvii.makeup.sdk.config.ItemType;

/**
 * Posted when a panel applies an item, so the screen's detail panel can show that product.
 */
public class DetailUpdateEvent {
    private String itemId;
    private ItemType itemType;
    private int value;
    private int index;

    public DetailUpdateEvent(String itemId, ItemType itemType, int value, int index) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.value = value;
        this.index = index;
    }

    public String getItemId() {
        return itemId;
    }

    public ItemType getItemType() {
        return itemType;
    }
}
