package com.megvii.facestyle.detail;

import com.megvii.makeup.sdk.config.ItemType;

/**
 * One row of the detail list. A non-null iconUrl is loaded as the row icon; otherwise a per-type
 * default is shown. DetailPanel always sets count to the number of color rows.
 */
public class DetailItemData {
    private String iconUrl;
    private String name;
    private String number;
    // 色号数量
    private int count;
    // 色号模版中的颜色
    private int[][] colors;
    private String detailUrl;
    private String productUrl;
    // itemType
    private ItemType type;

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int[][] getColors() {
        return colors;
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}
