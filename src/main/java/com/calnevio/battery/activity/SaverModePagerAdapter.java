/*
 * Pager adapter for the saver mode screen that serves two fragments already held by the activity
 * instead of creating new ones.
 */
package com.calnevio.battery.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

class SaverModePagerAdapter extends FragmentPagerAdapter {
    final SaverModeActivity outer;
    final SaverModeActivity owner;

    SaverModePagerAdapter(SaverModeActivity outer,
                          SaverModeActivity owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.outer = outer;
        this.owner = owner;
    }

    /**
     * The fragment manager calls this only when it has no fragment for the position yet, so the
     * activity's fields must be set before the pager asks.
     */
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Position 0 returns modeSettingFragment and 1 returns smartSaverFragment. Any other position
        // returns null.
        switch (position) {
            case 0:
                fragment = owner.modeSettingFragment;
                break;
            case 1:
                fragment = owner.smartSaverFragment;
                break;
        }
        return fragment;
    }

    public int getCount() {
        // Two, matching the two positions handled in getItem(int).
        return 2;
    }
}
