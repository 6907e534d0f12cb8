/*
 * Groups selectable children; because ItemGroup is itself a SelectableItem, groups can nest inside
 * one another.
 */
package com.calnevio.battery.bean;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup extends SelectableItem {
    public boolean expanded = true; // children added while expanded are also made visible
    public List<SelectableItem> items = new ArrayList<>();
    protected List<SelectableItem> visibleItems = new ArrayList<>();

    public void add(SelectableItem child) {
        items.add(child);
        if (expanded) {
            // Changing expanded later does not touch visibleItems, so a child added while
            // collapsed never shows up there.
            visibleItems.add(child);
        }
    }

    public List getItems() {
        return items;
    }
}
