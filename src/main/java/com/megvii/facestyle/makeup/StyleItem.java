/*
 * One style choice that holds a small and a big drawable resource id; the static selected indexes
 * are shared by every instance and are read by StyleItemViewHolder for each page type.
 */
package com.megvii.facestyle.makeup;

import java.io.Serializable;

public class StyleItem implements Serializable {
    public static int selectedBlusher;
    public static int selectedEyebrow;
    public static int selectedEyeshadow;

    private int smallImageRes;
    private int bigImageRes;

    public StyleItem(int smallImageRes, int bigImageRes) {
        this.smallImageRes = smallImageRes;
        this.bigImageRes = bigImageRes;
    }

    public int getSmallImageRes() {
        return smallImageRes;
    }

    public int getBigImageRes() {
        return bigImageRes;
    }
}
