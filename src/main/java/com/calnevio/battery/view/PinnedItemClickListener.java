/*
 * Item click listener that also receives taps on the pinned section header, together with the
 * header view and section index.
 */
package com.calnevio.battery.view;

import android.view.View;
import android.widget.AdapterView;

public abstract class PinnedItemClickListener implements AdapterView.OnItemClickListener {

  // 悬浮头部被点击时回调
  public abstract void onPinnedItemClick(AdapterView adapterView, View clickedHeaderView,
      int headerIndex, long id);
}
