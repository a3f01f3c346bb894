package com.megvii.makeup.sdk.type.params;

import com.megvii.makeup.sdk.type.MakeupItemType;

/**
 * Plain holder for one selectable item. Unset fields keep Java defaults: null name, label and
 * type, 0 for index and color, 0.0f strength.
 */
public class GroupItem {
    private String name;
    private int index;
    private float strength;
    private MakeupItemType type;
    private int color;
    private String label;

    public GroupItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public MakeupItemType getType() {
        return type;
    }

    public void setType(MakeupItemType type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
