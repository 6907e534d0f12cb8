package com.calnevio.battery.activity;

import android.support.v4.a.ai;
import android.support.v4.a.au;
import android.support.v4.a.w;

class SaverModePagerAdapter extends au {
    final SaverModeActivity outer;
    final SaverModeActivity owner;

    SaverModePagerAdapter(SaverModeActivity savermodeactivity,
                          SaverModeActivity savermodeactivity1, ai i) {
        super(i);
        outer = savermodeactivity;
        owner = savermodeactivity1;
    }

    public w a(int i) {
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
        return ((w) (obj));
    }

    public int b() {
        // Two, matching the two positions handled in a(int).
        return 2;
    }
}
