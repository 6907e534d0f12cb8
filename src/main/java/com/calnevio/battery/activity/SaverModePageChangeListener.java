/*
 * Keeps the saver mode tab labels in step with the pager. Each page selection recolors the old and
 * new labels, records the new index in currentTab, and passes it to tabSwitcher when one is set.
 * Scroll callbacks are ignored.
 */
package com.calnevio.battery.activity;

import android.support.v4.view.ViewPager;

import com.doctor.power.saver.R;

class SaverModePageChangeListener implements ViewPager.OnPageChangeListener {
    final SaverModeActivity outer;
    final SaverModeActivity owner;

    SaverModePageChangeListener(SaverModeActivity outer,
                                SaverModeActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    /**
     * Moving from page 0 to page 1 resets tabTexts[0], highlights tabTexts[1], sets currentTab to
     * 1 and calls tabSwitcher.onResult(1).
     */
    public void onPageSelected(int position) {
        // The previous tab is reset before currentTab is overwritten, or its index would be lost.
        // position must be within tabTexts.
        owner.tabTexts[owner.currentTab].setTextColor(owner.getResources()
                .getColor(R.color.text_first_level_color));
        owner.tabTexts[position].setTextColor(owner.getResources().getColor(
                R.color.save_mode_line_color));
        owner.currentTab = position;
        if (owner.tabSwitcher != null) {
            owner.tabSwitcher.onResult(owner.currentTab);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
