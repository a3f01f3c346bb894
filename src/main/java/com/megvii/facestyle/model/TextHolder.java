/*
 * Holds one string in a public field, null until assigned.
 */
package com.megvii.facestyle.model;

public class TextHolder {
    public String text;
}
