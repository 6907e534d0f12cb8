/*
 * Binds each LeftMenuItem in the left menu list to a row, setting the icon background and the
 * label text through the ViewHolder.
 */
package com.calnevio.battery.activity;

import com.calnevio.battery.adapter.CommonAdapter;
import com.calnevio.battery.a.ViewHolder;
import com.calnevio.battery.bean.LeftMenuItem;
import com.doctor.power.saver.R;

import java.util.ArrayList;

class LeftMenuAdapter extends CommonAdapter {
	final MainActivity activity;

	LeftMenuAdapter(MainActivity activity, ArrayList list, int layoutId) {
		super(list, layoutId);
		this.activity = activity;
	}

	public void bindItem(ViewHolder holder, LeftMenuItem item) {
		holder.setBackgroundRes(R.id.img_icon, item.getIconId());
		holder.setText(R.id.txt_content, item.getIconName());
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		// Every list element is cast to LeftMenuItem, so the list must hold only that type.
		bindItem(holder, (LeftMenuItem) item);
	}
}
