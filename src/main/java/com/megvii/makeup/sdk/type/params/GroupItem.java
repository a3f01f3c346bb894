package com.megvii.makeup.sdk.type.params;

import com.megvii.makeup.sdk.type.MakeupItemType;

/**
 * Plain holder for one selectable item. Unset fields keep Java defaults: null config id, colour
 * order and type, 0 for index and colour count, 0.0f value.
 */
public class GroupItem {
    private String configId;
    private int index;
    private float value;
    private MakeupItemType type;
    private int colorCount;
    private String colorOrder;

    public GroupItem() {
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public MakeupItemType getType() {
        return type;
    }

    public void setType(MakeupItemType type) {
        this.type = type;
    }

    public int getColorCount() {
        return colorCount;
    }

    public void setColorCount(int colorCount) {
        this.colorCount = colorCount;
    }

    public String getColorOrder() {
        return colorOrder;
    }

    public void setColorOrder(String colorOrder) {
        this.colorOrder = colorOrder;
    }
}
