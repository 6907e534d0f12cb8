package com.calnevio.battery.activity;

import com.calnevio.battery.bean.CountBean;
import com.calnevio.battery.bean.DefaultItemGroup;
import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.SelectableItem;

import java.util.ArrayList;
import java.util.List;

class ScanResultLoader
implements Runnable {
    final BatteryOptimizeActivity activity;
    
    ScanResultLoader(final BatteryOptimizeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * pendingPackages is replaced with a new list on every run. A group is added only when
     * collectRunningApps returns a non-empty list.
     */
    public void run() {
        activity.pendingPackages = new ArrayList<DefaultItemGroup>();
        final List collectRunningApps;
        if ((collectRunningApps = activity.collectRunningApps()) != null && collectRunningApps.size() > 0) {
            final DefaultItemGroup defaultItemGroup = new DefaultItemGroup();
            final CountBean content = new CountBean();
            content.count = 0;
            defaultItemGroup.setContent(content);
            final ItemListBean content2 = new ItemListBean();
            // Type 0 marks the running-apps list; the cleanup runnables check for this value.
            content2.type = 0;
            content2.items = collectRunningApps;
            final SelectableItem selectableItem = new SelectableItem();
            selectableItem.setContent(content2);
            defaultItemGroup.add(selectableItem);
            activity.pendingPackages.add(defaultItemGroup);
        }
        // Message 2 is sent even when nothing was found, so the handler must accept an empty list.
        activity.handler.sendEmptyMessage(2);
    }
}
