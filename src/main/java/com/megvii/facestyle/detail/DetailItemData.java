package com.megvii.facestyle.detail;

import com.megvii.makeup.sdk.config.ItemType;

/**
 * One row of the detail list. A non-null title is loaded as the row icon; otherwise a per-type
 * default is shown. DetailPanel always sets count to the number of color rows.
 */
public class DetailItemData {
    private String title;
    private String subtitle;
    private String thumbnailUrl;
    // 色号数量
    private int count;
    // 色号模版中的颜色
    private int[][] colors;
    private String detailUrl;
    private String iconUrl;
    // itemType
    private ItemType type;

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
