package com.calnevio.battery.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

class SaverModePagerAdapter extends FragmentPagerAdapter {
    final SaverModeActivity outer;
    final SaverModeActivity owner;

    SaverModePagerAdapter(SaverModeActivity savermodeactivity,
                          SaverModeActivity savermodeactivity1, FragmentManager i) {
        super(i);
        outer = savermodeactivity;
        owner = savermodeactivity1;
    }

    public Fragment getItem(int i) {
        Object obj = null;
        // Position 0 returns modeController and 1 returns smartController. Any other position
        // returns null.
        switch (i) {
            case 0:
                obj = owner.modeController;
                break;
            case 1:
                obj = owner.smartController;
                break;
        }
        return ((Fragment) (obj));
    }

    public int getCount() {
        // Two, matching the two positions handled in getItem(int).
        return 2;
    }
}
