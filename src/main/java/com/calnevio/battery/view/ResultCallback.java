package com.calnevio.battery.view;

public interface ResultCallback {

    /**
     * Callback that receives the index of the selected tab.
     */
    void onResult(final int tab);
}
