package com.calnevio.battery.activity;

import com.calnevio.battery.view.ResultCallback;

class SaverModeTabListener implements ResultCallback {
    final SaverModeActivity outer;
    final SaverModeActivity owner;

    SaverModeTabListener(SaverModeActivity savermodeactivity,
                         SaverModeActivity savermodeactivity1) {
        super();
        outer = savermodeactivity;
        owner = savermodeactivity1;
    }

    @Override
    public void onResult(int i) {
        // Passes the tab index unchanged to slideToPage.
        owner.slideToPage(i);
    }
}
