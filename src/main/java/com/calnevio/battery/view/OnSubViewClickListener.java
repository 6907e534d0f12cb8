/*
 * Callback for a tap on the sub view inside a pinned section header.
 */
package com.calnevio.battery.view;

import android.view.View;

public interface OnSubViewClickListener {

  void onSubViewClick(View headerview, PinnedHeaderAdapter adapter, int section);
}
