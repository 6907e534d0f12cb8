/*
 * Shows the items chosen on the optimize screen while they are cleaned: one row per SelectableItem
 * in the shared items list, labelled with BatteryOptimizeAdapter.getItemText. The running apps are
 * taken once, in the constructor, from the first item, and only when that item has type 0.
 * innerAdapter shows them in that row's grid. removeSection removes from the same list this
 * adapter reads, so the caller must notify the adapter afterwards.
 */
package com.calnevio.battery.a;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.calnevio.battery.adapter.CommonAdapter;
import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.ScoredItemBean;
import com.calnevio.battery.bean.SelectableItem;
import com.calnevio.battery.remote.RemoteService;
import com.doctor.power.saver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the selected items while they are cleaned, one row per item; the row of the running-apps
 * item (type 0) holds a grid of the apps still to stop. The optimize screen removes rows as it
 * cleans them.
 */
public class CleanAdapter extends CommonAdapter {
    private Context context;
    private List<SelectableItem> items;
    private BaseAdapter innerAdapter;

    public CleanAdapter(Context context, List<SelectableItem> items, RemoteService service) {
        super(items, R.layout.clean_item);
        this.context = context;
        this.items = items;
        // Empty by default, so when the first item is not the running-apps item the grid adapter
        // has no rows.
        List apps = new ArrayList();
        if (items.size() > 0 && ((ItemListBean) items.get(0).getContent()).type == 0) {
            // The grid holds the ItemListBean's own list, not a copy, so apps removed from it
            // leave the grid once innerAdapter is notified.
            apps = ((ItemListBean) items.get(0).getContent()).items;
        }
        innerAdapter = new CommonAdapter(apps, R.layout.clean_app_item) {
            @Override
            public void convert(ViewHolder holder, Object app) {
                holder.setText(R.id.app_name, ((ScoredItemBean) app).name);
            }
        };
    }

    /**
     * The item at index, or null when there is none.
     */
    public SelectableItem getGroup(int index) {
        // Only an index at or past the end gives null. A negative index still throws.
        return index < items.size() ? items.get(index) : null;
    }

    public SelectableItem removeSection(int index) {
        // Removes and returns the item. Later rows shift down one index.
        return items.remove(index);
    }

    /**
     * The adapter of the apps grid.
     */
    public BaseAdapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public void convert(ViewHolder holder, Object selected) {
        ItemListBean item = (ItemListBean) ((SelectableItem) selected).getContent();
        holder.setText(R.id.clean_item_text, BatteryOptimizeAdapter.getItemText(context, item));
        GridView grid = (GridView) holder.findView(R.id.clean_app_grid);
        // Every row's layout holds a grid, but only the type 0 row shows it.
        if (item.type == 0) {
            grid.setAdapter(innerAdapter);
            grid.setVisibility(View.VISIBLE);
        } else {
            grid.setVisibility(View.GONE);
        }
    }
}
