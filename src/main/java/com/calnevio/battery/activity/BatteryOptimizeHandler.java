package com.calnevio.battery.activity;

import android.os.Handler;
import android.os.Message;

import com.calnevio.battery.a.BatteryOptimizeAdapter;
import com.calnevio.battery.bean.CountBean;
import com.calnevio.battery.bean.DefaultItemGroup;
import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.SelectableItem;
import com.doctor.power.saver.R;

import java.util.List;

/**
 * Message 2 builds the item group and then sends 1; message 1 builds and binds the adapter.
 * Nothing runs once the activity is finishing.
 */
class BatteryOptimizeHandler extends Handler {
    final BatteryOptimizeActivity activity;

    BatteryOptimizeHandler(BatteryOptimizeActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void handleMessage(Message message) {
        if (!activity.isFinishing()) {
            switch (message.what) {
                case 2:
                    List list = activity.buildOptimizeItems();
                    // A null or empty list adds no group, but message 1 is still sent afterwards.
                    if (list != null && list.size() > 0) {
                        DefaultItemGroup defaultitemgroup = new DefaultItemGroup();
                        CountBean countbean = new CountBean();
                        defaultitemgroup.setContent(countbean);
                        // count is always 1 here, whatever the list size.
                        countbean.count = 1;
                        java.util.Iterator iterator = list.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ItemListBean itemlistbean = (ItemListBean) iterator
                                    .next();
                            new SelectableItem();
                            SelectableItem selectableItem = new SelectableItem();
                            selectableItem.setContent(itemlistbean);
                            defaultitemgroup.add(selectableItem);
                        } while (true);
                        // Each message 2 appends another group; pendingPackages is not cleared
                        // here.
                        activity.pendingPackages.add(defaultitemgroup);
                    }

                    // Sent after the group is added, so the adapter built for message 1 includes
                    // it.
                    activity.handler.sendEmptyMessage(1);
                    break;
                case 1:
                    // A new adapter is created on every message 1, over pendingPackages and
                    // packageCache.
                    activity.scanTask = new BatteryOptimizeAdapter(
                            activity, activity.pendingPackages,
                            activity.packageCache);
                    activity.scanTask
                            .setScanResult(activity.scanResult);
                    activity.powerConsumptionList
                            .setAdapter(activity.scanTask);
                    // Results are shown only when both the adapter and pendingPackages are
                    // non-empty. Otherwise the button is hidden (8) and gotoResultPage runs.
                    if (!activity.scanTask.isEmpty()
                            && activity.pendingPackages.size() != 0) {
                        activity.saverButton
                                .setText(R.string.save_battery);
                        // An exception from updateResultView is printed, and the handler returns
                        // either way.
                        try {
                            activity.updateResultView();
                            return;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        return;
                    } else {
                        activity.saverButton
                                .setVisibility(8);
                        activity.gotoResultPage();
                        return;
                    }

                default:
                    break;
            }
        }
    }
}
