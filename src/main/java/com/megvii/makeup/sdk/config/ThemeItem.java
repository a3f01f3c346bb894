/*
 * A setter-filled bean. clarity is a float and productType an ItemType, so the kind follows
 * ItemType's order. The fields keep Java defaults (null, 0, 0.0f) until set.
 */
package com.megvii.makeup.sdk.config;

/**
 * One item of a theme: product, shape, clarity and kind.
 */
public class ThemeItem {
    private String productId;
    private int shape;
    private float clarity;
    private ItemType productType;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setClarity(float clarity) {
        this.clarity = clarity;
    }

    public void setProductType(ItemType productType) {
        this.productType = productType;
    }
}
