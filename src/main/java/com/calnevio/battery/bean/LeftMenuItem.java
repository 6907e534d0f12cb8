/*
 * An immutable pair of an icon resource id and its display name. Both are set once in the
 * constructor and read back through the two getters.
 */
package com.calnevio.battery.bean;

/**
 * One row of the main screen's left menu: an icon and its name.
 */
public class LeftMenuItem {
    private int iconId;
    private String iconName;

    public LeftMenuItem(int iconId, String iconName) {
        this.iconId = iconId;
        this.iconName = iconName;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconName() {
        return iconName;
    }
}
