/*
 * Stores one makeup part of a saved set: its type, config id, strength, shape and eyeshadow color
 * selection. It is Serializable so it can be stored with its MakeupSet.
 */
package com.megvii.facestyle.makeup.custom;

import com.megvii.makeup.sdk.config.ItemType;

import java.io.Serializable;

public class MakeupItem implements Serializable {

    ItemType type;
    String id;
    float value;
    int shape;
    int colorCount;
    String colorList;

    /**
     * Defaults to shape 0, one color and color list "CL00".
     */
    public MakeupItem(ItemType type, String id, float value) {
        this(type, id, value, 0, 1, "CL00");
    }

    /**
     * Only the six-argument form sets colorCount and colorList; this one keeps the one-color
     * "CL00" default.
     */
    public MakeupItem(ItemType type, String id, float value, int shape) {
        this(type, id, value, shape, 1, "CL00");
    }

    public MakeupItem(ItemType type, String id, float value, int shape, int colorCount, String colorList) {
        this.type = type;
        this.id = id;
        this.value = value;
        this.shape = shape;
        this.colorCount = colorCount;
        this.colorList = colorList;
    }

    public String getId() {
        return id;
    }

    public int getShape() {
        return shape;
    }

    public int getColorCount() {
        return colorCount;
    }

    public String getColorList() {
        return colorList;
    }
}
