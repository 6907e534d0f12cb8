/*
 * Base for the app's simple list adapters. Subclasses pass a row layout to the constructor and
 * fill each row in convert. getView gets a ViewHolder for the position from ViewHolder.get, calls
 * convert with that position's item, and returns the holder's root view. The list is held by
 * reference, so changes to it show after notifyDataSetChanged.
 */
package com.calnevio.battery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnevio.battery.a.ViewHolder;

import java.util.List;

/**
 * List adapter over a list of items that inflates every row from one layout and leaves the
 * filling of the row's views to convert.
 */
public abstract class CommonAdapter extends BaseAdapter {
    private List items;
    private int layoutId;

    public CommonAdapter(List items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, Object item);

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getView or getItem for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent's context is used, so subclasses need not hold a Context of their own.
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getRootView();
    }
}
