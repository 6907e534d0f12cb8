/*
 * Contract that a list adapter must meet for the pinned-header list: it maps positions to
 * sections, supplies header views, and names the sub view.
 */
package com.calnevio.battery.view;

import android.view.View;
import android.view.ViewGroup;

public interface PinnedHeaderAdapter {
  int getPositionForSection(int section);

  int getSectionForPosition(int position);

  View getHeaderView(int section, View headerView, ViewGroup parent);

  int getCount();
  
  boolean isSectionHeader(int position);
  
  int getHeaderId();

  OnSubViewClickListener getSubViewClickListener();

}
