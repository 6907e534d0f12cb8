/*
 * Feeds a ListView with save-mode beans from a raw List, building each row with ModeViewHolder.
 * Rows are recycled through the convert view, whose tag holds the holder created on first
 * inflation. setModes swaps the whole list and triggers a redraw.
 */
package com.calnevio.battery.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnevio.battery.bean.SaverModeBean;
import com.doctor.power.saver.R;

import java.util.List;

public class SaverModeAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be a SaverModeBean, because getMode casts without a check.
     */
    private List modes;
    public SaverModeAdapter(Context context, List modes) {
        this.context = context;
        this.modes = modes;
    }

    public SaverModeBean getMode(int position) {
        return (SaverModeBean) modes.get(position);
    }

    public void setModes(List modes) {
        // The list is replaced, not copied, so later changes by the caller show up at the next
        // redraw.
        this.modes = modes;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modes.size();
    }

    @Override
    public Object getItem(int position) {
        return getMode(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is only the row index, so IDs are not stable across a list change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            v = View.inflate(context, R.layout.save_mode_item, null);
            ModeViewHolder holder = new ModeViewHolder(this, v);
            v.setTag(holder);
        } else {
            v = convertView;
        }
        // Read from the tag in both branches, so a new row and a recycled row take the same
        // binding path.
        ModeViewHolder holder = (ModeViewHolder) v.getTag();
        final SaverModeBean bean = getMode(position);
        holder.bind(bean, position);
        return v;
    }
}
