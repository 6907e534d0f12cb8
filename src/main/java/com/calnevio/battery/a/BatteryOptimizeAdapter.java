/*
 * Drives the optimize screen's sectioned list from a list of ItemGroup objects. Each group is one
 * section: its header comes from getHeaderView and its rows are its SelectableItem entries, each
 * wrapping an ItemListBean. Selection lives only in the ItemListBean.selected flags. A row tap
 * flips its flag and redraws the list, and getSelectedItems later collects the set flags.
 * isResultEmpty, getSelectedItems and the drawing all read the same groups list, so a change to
 * that list shows on the next notifyDataSetChanged.
 */
package com.calnevio.battery.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.battery.bean.CountBean;
import com.calnevio.battery.bean.ItemGroup;
import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.ScoredItemBean;
import com.calnevio.battery.bean.SelectableItem;
import com.calnevio.battery.remote.RemoteCallback;
import com.calnevio.battery.remote.RemoteService;
import com.calnevio.battery.view.OnSubViewClickListener;
import com.doctor.power.saver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan result list of the optimize screen: one header per group (running apps, settings) and one
 * row per item. A tap on a row selects or deselects its ItemListBean.
 */
public class BatteryOptimizeAdapter extends SectionedAdapter {
    private Context context;
    /**
     * A raw list whose entries getGroup casts to ItemGroup. Its order sets the section order, and
     * so the order in which getSelectedItems returns items.
     */
    private List groups;
    private RemoteCallback scanResult;

    public BatteryOptimizeAdapter(Context context, List groups, RemoteService service) {
        this.context = context;
        this.groups = groups;
    }

    public void setScanResult(RemoteCallback scanResult) {
        this.scanResult = scanResult;
    }

    private ItemGroup getGroup(int section) {
        return (ItemGroup) groups.get(section);
    }

    /**
     * True when no group holds an item.
     */
    public boolean isResultEmpty() {
        // One item in any group makes the result non-empty. An empty groups list gives true.
        for (int i = 0; i < groups.size(); i++) {
            if (getGroup(i).items.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The selected items in list order, so the running apps (first group) come first.
     */
    public List<SelectableItem> getSelectedItems() {
        List<SelectableItem> selected = new ArrayList<SelectableItem>();
        for (int i = 0; i < groups.size(); i++) {
            for (SelectableItem item : getGroup(i).items) {
                // This reads the same flag the row click toggles, so the result reflects the taps
                // made so far.
                if (((ItemListBean) item.getContent()).selected) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * The text of an item: the running-apps line for type 0, else the setting it switches off.
     */
    static String getItemText(Context context, ItemListBean item) {
        // The type codes are fixed here: 0 running apps, 1 GPS, 2 sync, 3 screen timeout, 4
        // rotation, 5 haptic feedback, 6 Bluetooth. Any other type gets an empty string.
        // CleanAdapter uses the same texts.
        switch (item.type) {
            case 0:
                // The string is formatted with the number of apps, so a type 0 item holding 3 apps
                // fills the placeholder with 3.
                return context.getString(R.string.optimize_item_apps, item.items.size());
            case 1:
                return context.getString(R.string.optimize_item_gps);
            case 2:
                return context.getString(R.string.optimize_item_sync);
            case 3:
                return context.getString(R.string.optimize_item_screen_timeout);
            case 4:
                return context.getString(R.string.optimize_item_rotation);
            case 5:
                return context.getString(R.string.optimize_item_haptic);
            case 6:
                return context.getString(R.string.optimize_item_bluetooth);
            default:
                return "";
        }
    }

    @Override
    public int getItemCountInSection(int section) {
        return getGroup(section).items.size();
    }

    @Override
    public Object getChildItem(int section, int positionInSection) {
        return getGroup(section).items.get(positionInSection);
    }

    @Override
    public long getChildItemId(int section, int positionInSection) {
        // The id is only the position within the section, so rows in different sections share ids.
        return positionInSection;
    }

    @Override
    public View getItemView(int section, int positionInSection, View convertView, ViewGroup parent) {
        // A recycled view whose id is not the row's id, such as a header, is dropped.
        // ViewHolder.get then builds a row instead of reusing the other layout.
        if (convertView != null && convertView.getId() != R.id.optimize_item) {
            convertView = null;
        }
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.battery_optimize_item,
                positionInSection);
        final ItemListBean item = (ItemListBean) ((SelectableItem) getChildItem(section, positionInSection))
                .getContent();
        holder.setText(R.id.item_text, getItemText(context, item));
        StringBuilder names = new StringBuilder();
        // Only the running-apps item lists names. Its items are ScoredItemBean entries joined with
        // ", ", so apps A and B give "A, B". Other types leave the description empty and hidden.
        if (item.type == 0) {
            for (Object app : item.items) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(((ScoredItemBean) app).name);
            }
        }
        holder.setText(R.id.item_desc, names.toString());
        holder.findView(R.id.item_desc).setVisibility(item.type == 0 ? View.VISIBLE : View.GONE);
        holder.setBackgroundRes(R.id.item_check, item.selected ? R.drawable.selected : R.drawable.unselected);
        // A new listener is set on every bind, so a recycled view always toggles the item it shows
        // now.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = !item.selected;
                // Redrawing the whole list repaints the check drawable from the new flag. Nothing
                // else records the selection.
                notifyDataSetChanged();
            }
        });
        return holder.getRootView();
    }

    @Override
    public int getSectionItemTotal() {
        return groups.size();
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView != null && convertView.getId() != R.id.optimize_header) {
            convertView = null;
        }
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.battery_optimize_header, section);
        // The scan marks the running-apps group with count 0 and the settings group with count 1.
        int title = ((CountBean) getGroup(section).getContent()).count == 0 ? R.string.optimize_header_apps
                : R.string.optimize_header_settings;
        holder.setText(R.id.header_text, context.getString(title));
        return holder.getRootView();
    }

    @Override
    public int getHeaderId() {
        return View.NO_ID;
    }

    @Override
    public OnSubViewClickListener getSubViewClickListener() {
        return subViewClickListener;
    }
}
