/*
 * General-purpose row holder for list adapters: get either inflates a new row and stores itself in
 * the row's tag, or pulls the holder back from a recycled row's tag. Child views are looked up by
 * ID once and kept in a sparse array. The setters return the holder so that calls can be chained.
 */
package com.calnevio.battery.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views;
    private View rootView;
    private int position;
    private Context context;

    private ViewHolder(Context context, ViewGroup parent,int layoutId) {
        views = new SparseArray<View>();
        this.context = context;
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, leaving the list to add it.
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        v.setTag(this);
        rootView = v;
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId);
        } else {
            // The convert view must come from this class, otherwise the tag is not a ViewHolder
            // and the cast fails.
            holder = (ViewHolder) convertView.getTag();
            holder.rootView = convertView;
        }

        holder.position = position;

        return holder;

    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int viewId) {
        // A lookup that finds nothing stores null, so that ID is searched again on the next call.
        View v = views.get(viewId);
        if (v == null) {
            v = rootView.findViewById(viewId);
            views.put(viewId, v);
        }
        return v;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        View v = findView(viewId);
        // Image views get their image source rather than a background for the same resource.
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        } else {
            v.setBackgroundResource(resId);
        }
        return this;
    }


    public ViewHolder setText(int viewId, CharSequence text) {
        View v = findView(viewId);
        // Views that are not TextViews are skipped without error.
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        return this;
    }

}
