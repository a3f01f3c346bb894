/*
 * Holds the group and item indexes that locate one entry in a grouped list, as filled in by
 * PositionFinder.
 */
package com.megvii.facestyle.makeup.position;

public class Position {

    private int group;
    private int item;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setItem(int item) {
        this.item = item;
    }
}
