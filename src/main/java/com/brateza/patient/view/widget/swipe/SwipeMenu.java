package com.brateza.patient.view.widget.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one row: its items in the order added (index 0 first).
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
