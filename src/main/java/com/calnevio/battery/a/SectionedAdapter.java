/*
 * Turns sectioned data into one flat list in which each section is a header row followed by its
 * items, and maps flat positions back to a section and an index within it. Subclasses supply
 * section counts, sizes, items and views through the abstract methods, and this class routes
 * getView, getItem and view types to them. Section sizes and position lookups are cached in sparse
 * arrays, and notifyDataSetChanged or notifyDataSetInvalidated clears them. A subclass must call
 * one of these after its data changes, or stale mappings are served.
 */
package com.calnevio.battery.a;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnevio.battery.view.OnSubViewClickListener;
import com.calnevio.battery.view.PinnedHeaderAdapter;

public abstract class SectionedAdapter extends BaseAdapter implements PinnedHeaderAdapter {


    private static int TYPE_SECTION = 0;
    private static int TYPE_ITEM = 1;
    protected OnSubViewClickListener subViewClickListener = null;
    /**
     * Flat position to section index, filled by getSectionForPosition.
     */
    private SparseArray positionCache = new SparseArray();
    /**
     * Flat position to index within its section, filled by getChildPosition.
     */
    private SparseArray itemCache = new SparseArray();
    private SparseArray sectionSizeCache = new SparseArray();
    /**
     * -1 means not computed; sectionCount stays cached until a notify call resets it.
     */
    private int count = -1;
    private int sectionCount = -1;

    private int getSectionCount() {
        if (sectionCount >= 0) {
            return sectionCount;
        }
        sectionCount = getSectionItemTotal();
        return sectionCount;
    }

    private int getSectionSize(int section) {
        Integer sectionSize = (Integer) sectionSizeCache.get(section);
        if (sectionSize != null) {
            return sectionSize.intValue();
        }

        sectionSize = getItemCountInSection(section);
        sectionSizeCache.put(section, sectionSize);
        return sectionSize.intValue();
    }


    public abstract int getItemCountInSection(int section);

    public abstract Object getChildItem(int section, int positionInSection);

    public abstract long getChildItemId(int section, int positionInSection);

    public abstract View getItemView(int section, int positionInSection, View convertView, ViewGroup parent);

    /**
     * Must return the number of sections, not items; getSectionCount caches it as the section
     * total.
     */
    public abstract int getSectionItemTotal();

    /**
     * Walks the sections, each taking one header slot plus its items. With sizes [2,3], position 4
     * misses section 0 (0 to 2), falls in section 1 (3 to 6) and gives 4-3-1=0. A header position
     * gives -1, and a position past the end gives 0.
     */
    public int getChildPosition(int position) {
        Integer itemPos = (Integer) itemCache.get(position);
        if (itemPos != null) return itemPos.intValue();

        int pos = 0;
        for (int i = 0; i < getSectionCount(); ++i) {
            int start = pos;
            int numberInSection = getSectionSize(i);
            int end = start + numberInSection + 1;
            if (position >= start && position < end) {
                int index = position - start - 1;
                itemCache.put(position, index);
                return index;
            }

            pos += numberInSection;
            pos += 1;  //section
        }
        return 0;
    }

    public int getChildViewType(int section, int positionInSection) {
        return TYPE_ITEM;
    }

    @Override
    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    public int getSectionViewTypeCount() {
        return 2;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    /**
     * Always 0 here, so every header gets the same view type.
     */
    @Override
    public int getPositionForSection(int section) {
        return TYPE_SECTION;
    }

    @Override
    public final int getSectionForPosition(int position) {
        Integer sectionPos = (Integer) positionCache.get(position);
        if (sectionPos != null) return sectionPos.intValue();

        int pos = 0;
        for (int i = 0; i < getSectionCount(); ++i) {
            int start = pos;
            int numberInSection = getSectionSize(i);
            int end = start + numberInSection + 1;
            if (position >= start && position < end) {
                positionCache.put(position, i);
                return i;
            }

            pos += numberInSection;
            pos += 1;  //section
        }
        return 0;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // Stops early once pos passes position, since later headers can only be further down.
        int pos = 0;
        for (int i = 0; i < getSectionCount(); ++i) {
            if (position == pos) {
                return true;
            } else if (position < pos) {
                break;
            }
            pos += getSectionSize(i);
            pos += 1;  //section
        }
        return false;
    }

    @Override
    public final int getCount() {
        // Recomputed on every call from the cached section sizes; with sizes [2,3] this gives
        // 2+1+3+1=7.
        int pos = 0;
        for (int i = 0; i < getSectionCount(); ++i) {
            int numberInSection = getSectionSize(i);
            pos += numberInSection;
            pos += 1;  //section
        }
        count = pos;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        // Header positions yield -1 here, so getChildItem receives -1 for a header row.
        int childPosition = getChildPosition(position);
        return getChildItem(section, childPosition);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int childPosition = getChildPosition(position);
        return getChildItemId(section, childPosition);
    }


    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Headers get 2+0=2 and items default to 1, both within the range of 3 given by
            // getViewTypeCount.
            return getSectionViewTypeCount() + getPositionForSection(getSectionForPosition(position));
        }

        int section = getSectionForPosition(position);
        int childPosition = getChildPosition(position);
        return getChildViewType(section, childPosition);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            int section = getSectionForPosition(position);
            return getHeaderView(section, convertView, parent);
        }

        int section = getSectionForPosition(position);
        int childPosition = getChildPosition(position);
        // Subclasses receive the index within the section, never the flat position.
        return getItemView(section, childPosition, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return getSectionViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // All caches are cleared before the list is told to refresh, so the next layout pass
        // rebuilds mappings from fresh data.
        positionCache.clear();
        itemCache.clear();
        sectionSizeCache.clear();
        count = -1;
        sectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Same reset as notifyDataSetChanged, before the invalidation is reported.
        positionCache.clear();
        itemCache.clear();
        sectionSizeCache.clear();
        count = -1;
        sectionCount = -1;
        super.notifyDataSetInvalidated();
    }

}
