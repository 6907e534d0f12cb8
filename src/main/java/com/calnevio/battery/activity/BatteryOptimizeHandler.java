/*
 * Turns the activity's optimize items into list groups and then binds them to the power
 * consumption list, handled on the looper of the thread that creates this handler. Message 2 asks
 * the activity for items and wraps each ItemListBean in a SelectableItem under one
 * DefaultItemGroup carrying a CountBean. It appends that group to itemGroups, then sends message 1
 * through activity.handler. Message 1 builds a BatteryOptimizeAdapter, attaches it, and either
 * shows the results or moves on to the result page. Nothing runs once the activity is finishing.
 */
package com.calnevio.battery.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calnevio.battery.a.BatteryOptimizeAdapter;
import com.calnevio.battery.bean.CountBean;
import com.calnevio.battery.bean.DefaultItemGroup;
import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.SelectableItem;
import com.doctor.power.saver.R;

import java.util.List;

class BatteryOptimizeHandler extends Handler {
    final BatteryOptimizeActivity activity;

    BatteryOptimizeHandler(BatteryOptimizeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!activity.isFinishing()) {
            switch (message.what) {
                case 2:
                    // A null or empty list adds no group, but message 1 is still sent below, so
                    // the empty branch can send the user to the result page.
                    List list = activity.buildOptimizeItems();
                    if (list != null && list.size() > 0) {
                        DefaultItemGroup itemGroup = new DefaultItemGroup();
                        CountBean countBean = new CountBean();
                        itemGroup.setContent(countBean);
                        // The count is set to 1 whatever the number of items added to the group.
                        countBean.count = 1;
                        java.util.Iterator iterator = list.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ItemListBean itemListBean = (ItemListBean) iterator
                                    .next();
                            SelectableItem selectableItem = new SelectableItem();
                            selectableItem.setContent(itemListBean);
                            itemGroup.add(selectableItem);
                        } while (true);
                        // Each message 2 appends another group; itemGroups is not cleared
                        // here.
                        activity.itemGroups.add(itemGroup);
                    }

                    // Sent on every message 2, whether or not a group was added.
                    activity.handler.sendEmptyMessage(1);
                    break;
                case 1:
                    // A new adapter is created on every message 1, over itemGroups and
                    // remoteService.
                    activity.optimizeAdapter = new BatteryOptimizeAdapter(
                            activity, activity.itemGroups,
                            activity.remoteService);
                    // The scan result is given to the adapter before it is attached to the list.
                    activity.optimizeAdapter
                            .setScanResult(activity.scanResult);
                    activity.powerConsumptionList
                            .setAdapter(activity.optimizeAdapter);
                    // Results are shown only when both the adapter and itemGroups are
                    // non-empty. Otherwise the button is hidden and gotoResultPage runs.
                    if (!activity.optimizeAdapter.isEmpty()
                            && activity.itemGroups.size() != 0) {
                        activity.saverButton
                                .setText(R.string.save_battery);
                        // An exception from updateResultView is printed and swallowed, and the
                        // method returns either way.
                        try {
                            activity.updateResultView();
                            return;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        return;
                    } else {
                        activity.saverButton
                                .setVisibility(View.GONE);
                        activity.gotoResultPage();
                        return;
                    }

                // Any other message code is ignored.
                default:
                    break;
            }
        }
    }
}
