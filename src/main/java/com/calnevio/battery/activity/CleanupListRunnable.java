/*
 * Decides the next cleanup step for BatteryOptimizeActivity from the first group in cleanAdapter.
 * If that group holds a non-empty type 0 item list, as ScanResultLoader builds it, the item titles
 * are saved with saveRecord and cleanCurrentApp runs. Otherwise cleanNextItem runs.
 * recordDailySave is called first on both paths.
 */
package com.calnevio.battery.activity;

import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.ScoredItemBean;

import java.util.ArrayList;

class CleanupListRunnable implements Runnable {
    final BatteryOptimizeActivity outer;
    final BatteryOptimizeActivity activity;
    
    CleanupListRunnable(final BatteryOptimizeActivity outer, final BatteryOptimizeActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void run() {
        // The null check comes first, so getContent is never called on a missing group.
        if (activity.cleanAdapter.getGroup(0) == null || ((ItemListBean)activity.cleanAdapter.getGroup(0).getContent()).type != 0 || ((ItemListBean)activity.cleanAdapter.getGroup(0).getContent()).items.size() <= 0) {
            activity.recordDailySave();
            activity.cleanNextItem();
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        for (final ScoredItemBean scoredItemBean : (ArrayList<ScoredItemBean>)((ItemListBean)activity.cleanAdapter.getGroup(0).getContent()).items) {
            list.add(scoredItemBean.title);
        }
        activity.recordDailySave();
        activity.saveRecord(list);
        activity.cleanCurrentApp();
    }
}
