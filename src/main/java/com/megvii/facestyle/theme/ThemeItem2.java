/*
 * Copies one theme detail's title, icons, color, product id and transparence into a fixed,
 * serialisable tile. The two statics track the strip's selection for the whole process and, being
 * static, are not serialised with a tile.
 */
package com.megvii.facestyle.theme;

import java.io.Serializable;

/**
 * One tile of the theme strip, made from a theme list entry; favourites keep it serialised.
 */
public class ThemeItem2 implements Serializable {

    /**
     * With no serialVersionUID declared, Java derives one from the class's shape, so adding,
     * removing or retyping fields can make favourites saved earlier unreadable.
     */
    private String title;
    private String selectedIcon;
    private String icon;
    /**
     * "0xRRGGBB" as the list gives it.
     */
    private String color;
    private String productId;
    private float transparence;

    /**
     * The tile chosen in the strip now and the one before it; -1 = none.
     */
    public static int currentIndex = -1;
    public static int previousIndex = -1;

    public ThemeItem2(String title, String selectedIcon, String icon, String color, String productId, float transparence) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.icon = icon;
        this.color = color;
        this.productId = productId;
        this.transparence = transparence;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same value as getTitle.
     */
    public String getName() {
        return title;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getUnselectedIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Same value as getProductId.
     */
    public String getId() {
        return productId;
    }

    public float getTransparence() {
        return transparence;
    }
}
