/*
 * A bean filled through setters. order is kept as text rather than a number, and setColorIndex
 * keeps the caller's array itself, so later changes to that array show here.
 */
package com.megvii.makeup.sdk.config;

/**
 * One look of an item: its order, icon, tag, name, shape and colour indices.
 */
public class Programme {
    private String order;
    private String icon;
    private String tag;
    private String name;
    private int shape;
    private int[] colorIndex;

    public void setOrder(String order) {
        this.order = order;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setColorIndex(int[] colorIndex) {
        this.colorIndex = colorIndex;
    }
}
