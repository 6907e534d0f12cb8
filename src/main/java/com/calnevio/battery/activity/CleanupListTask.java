/*
 * Runs one step of BatteryOptimizeActivity's cleanup, based on group 0 of cleanAdapter. A missing
 * group, a list type other than 0, or an empty list leads to recordDailySave and then
 * cleanNextItem. Otherwise each ScoredItemBean title is copied into a new list, recordDailySave
 * runs, the titles go to saveRecord and cleanCurrentApp continues.
 */
package com.calnevio.battery.activity;

import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.ScoredItemBean;

import java.util.ArrayList;

class CleanupListTask implements Runnable {
    final BatteryOptimizeActivity outer;
    final BatteryOptimizeActivity activity;
    
    CleanupListTask(final BatteryOptimizeActivity outer, final BatteryOptimizeActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void run() {
        if (activity.cleanAdapter.getGroup(0) == null || ((ItemListBean)activity.cleanAdapter.getGroup(0).getContent()).type != 0 || ((ItemListBean)activity.cleanAdapter.getGroup(0).getContent()).items.size() <= 0) {
            activity.recordDailySave();
            activity.cleanNextItem();
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        // The unchecked cast assumes a type 0 list holds ScoredItemBean entries; any other element
        // type fails with ClassCastException inside the loop.
        for (final ScoredItemBean scoredItemBean : (ArrayList<ScoredItemBean>)((ItemListBean)activity.cleanAdapter.getGroup(0).getContent()).items) {
            list.add(scoredItemBean.title);
        }
        activity.recordDailySave();
        activity.saveRecord(list);
        activity.cleanCurrentApp();
    }
}
