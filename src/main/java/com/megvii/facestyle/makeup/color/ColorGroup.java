/*
 * Holds a named set of colors for one color card, with one int array per color.
 */
package com.megvii.facestyle.makeup.color;

public class ColorGroup {

    private String name;
    private int[][] colors;

    /**
     * Static and shared by every group; ColorCardHolder compares row positions against it, so the
     * default 0 checks the first card.
     */
    public static int selectedIndex = 0;

    public ColorGroup(String name, int[][] colors) {
        this.name = name;
        this.colors = colors;
    }

    public String getName() {
        return name;
    }

    public int[][] getColors() {
        return colors;
    }
}
