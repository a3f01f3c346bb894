package com.megvii.facestyle.model;

/**
 * Holds one int fixed at construction; the no-arg form leaves it 0.
 */
public class Counter {
    /** The row chosen in the eyeshadow style list; its holder frames that row. */
    public static int selectedIndex = 0;

    private int value;

    public Counter(int i) {
        value = i;
    }

    public Counter() {
    }

    public int getValue() {
        return value;
    }
}
