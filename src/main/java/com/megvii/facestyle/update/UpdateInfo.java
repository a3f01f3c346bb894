/*
 * Holds a title and a message fixed at construction and only read back, so a notice cannot change
 * after the dialog receives it.
 */
package com.megvii.facestyle.update;

/**
 * A new version's notice, as the update dialog shows it.
 */
public class UpdateInfo {

    private String title;
    private String message;

    public UpdateInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
