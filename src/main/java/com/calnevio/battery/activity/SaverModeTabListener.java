/*
 * Tab callback that passes the chosen tab index straight to the saver mode activity's slideToPage.
 */
package com.calnevio.battery.activity;

import com.calnevio.battery.view.ResultCallback;

class SaverModeTabListener implements ResultCallback {
    final SaverModeActivity outer;
    final SaverModeActivity owner;

    SaverModeTabListener(SaverModeActivity outer,
                         SaverModeActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    @Override
    public void onResult(int tab) {
        owner.slideToPage(tab);
    }
}
