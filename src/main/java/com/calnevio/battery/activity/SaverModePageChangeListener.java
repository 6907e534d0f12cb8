package com.calnevio.battery.activity;

import android.support.v4.view.ViewPager;

import com.doctor.power.saver.R;

class SaverModePageChangeListener implements ViewPager.OnPageChangeListener {
    final SaverModeActivity outer;
    final SaverModeActivity owner;

    SaverModePageChangeListener(SaverModeActivity savermodeactivity,
                                SaverModeActivity savermodeactivity1) {
        super();
        outer = savermodeactivity;
        owner = savermodeactivity1;
    }

    public void onPageSelected(int i) {
        // The previous tab is reset before currentTab is overwritten, or its index would be lost.
        // i must be within tabTexts.
        owner.tabTexts[owner.currentTab].setTextColor(owner.getResources()
                .getColor(R.color.text_first_level_color));
        owner.tabTexts[i].setTextColor(owner.getResources().getColor(
                R.color.save_mode_line_color));
        owner.currentTab = i;
        // tabSwitcher may be null, in which case only the colours and currentTab change.
        if (owner.tabSwitcher != null) {
            owner.tabSwitcher.onResult(owner.currentTab);
        }
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
