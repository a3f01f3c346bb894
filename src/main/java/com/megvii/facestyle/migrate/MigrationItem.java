/*
 * Describes one migration option in the list: its name, icon URLs for the selected and unselected
 * states, a background color string, and an id that MigrationStore uses to tell items apart.
 */
package com.megvii.facestyle.migrate;

import java.io.Serializable;

public class MigrationItem implements Serializable {

    private String name;

    private String iconUrl;

    private String selectedIconUrl;

    /**
     * Stored as text in 0x form, which MigrationViewHolder turns into # form before parsing.
     */
    private String color;

    private String id;


    /**
     * Shared by all items; MigrationViewHolder shows the row at this position as selected.
     */
    public static int selectedIndex = 0;

    public static int defaultIndex = -1;

    public MigrationItem() {
    }

    public MigrationItem(String name, String iconUrl, String selectedIconUrl, String color, String id) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.selectedIconUrl = selectedIconUrl;
        this.color = color;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }
}
