/*
 * Describes one style-list entry by label, image resource, optional selected image, position and
 * URLs. It also keeps a set of public static selection indexes.
 */
package com.megvii.facestyle.model;

//A style configuration entry
public class StyleConfig {
    private String label;
    private int imageRes;
    private int selectedImageRes;
    private int position;
    private String iconUrl;
    private String detailUrl;

    /**
     * In this form selectedImageRes stays 0 and detailUrl stays null.
     */
    public StyleConfig(String label, int imageRes, int position, String iconUrl) {
        this.label = label;
        this.imageRes = imageRes;
        this.position = position;
        this.iconUrl = iconUrl;
    }

    /**
     * Sets both URLs, while selectedImageRes stays 0.
     */
    public StyleConfig(String label, int imageRes, int index, String thumbnail, String detailUrl) {
        this.label = label;
        this.imageRes = imageRes;
        this.position = index;
        this.iconUrl = thumbnail;
        this.detailUrl = detailUrl;
    }

    /**
     * Only this constructor sets selectedImageRes; detailUrl stays null here.
     */
    public StyleConfig(String label, int imageRes, int selectedImageRes, int index, String thumbnail) {
        this.label = label;
        this.imageRes = imageRes;
        this.selectedImageRes = selectedImageRes;
        this.position = index;
        this.iconUrl = thumbnail;
    }

    public String getLabel() {
        return label;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getSelectedImageRes() {
        return selectedImageRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public StyleConfig() {
    }

    /**
     * These fields are static, so one value is shared by every StyleConfig and outlives any
     * instance. Those starting at -1 begin below any valid list position.
     */
    public static int eyeShadowIndex = -1;
    public static int contactsIndex = -1;
    public static int foundationIndex = -1;
    public static int zeroD = 0;
    public static int selectedPosition = 0;
    public static int eyeshadowChildGroupIndex = 0;
    public static int eyeshadowChildIndex = 0;
    public static int lipIndex = -1;
    public static int shadingIndex = -1;
    public static int eyeshadowGroupIndex = 0;
    public static int currentIndex = -1;
    /**
     * Separate from Counter.selectedIndex, which starts at 0 instead of -1.
     */
    public static int selectedIndex = -1;
}
