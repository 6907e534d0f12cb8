/*
 * Builds the scan result for BatteryOptimizeActivity from collectRunningApps and then notifies the
 * activity's handler. The result holds at most one group. Its content is a CountBean with count 0,
 * and its single child wraps a type 0 ItemListBean holding the running-app list, which is the
 * shape the cleanup runnables check for.
 */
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
     * itemGroups is replaced with a new list on every run. A group is added only when
     * collectRunningApps returns a non-empty list.
     */
    public void run() {
        activity.itemGroups = new ArrayList<DefaultItemGroup>();
        final List runningApps;
        if ((runningApps = activity.collectRunningApps()) != null && runningApps.size() > 0) {
            final DefaultItemGroup defaultItemGroup = new DefaultItemGroup();
            final CountBean countBean = new CountBean();
            countBean.count = 0;
            defaultItemGroup.setContent(countBean);
            final ItemListBean itemListBean = new ItemListBean();
            itemListBean.type = 0;
            itemListBean.items = runningApps;
            final SelectableItem selectableItem = new SelectableItem();
            selectableItem.setContent(itemListBean);
            defaultItemGroup.add(selectableItem);
            activity.itemGroups.add(defaultItemGroup);
        }
        // Message 2 is sent whether or not a group was added, so the handler is notified after
        // every run.
        activity.handler.sendEmptyMessage(2);
    }
}
