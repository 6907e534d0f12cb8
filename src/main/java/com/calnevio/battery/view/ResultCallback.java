package com.calnevio.battery.view;

public interface ResultCallback {

    /**
     * Callback that receives a process id as its only argument.
     */
    void onResult(final int processId);
}
