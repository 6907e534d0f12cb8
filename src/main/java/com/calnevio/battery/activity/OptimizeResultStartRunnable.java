/*
 * Runnable that calls the result activity's collapseDoneLayout when it is run.
 */
package com.calnevio.battery.activity;

class OptimizeResultStartRunnable implements Runnable {
    final OptimizeResultActivity activity;

    OptimizeResultStartRunnable(OptimizeResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.collapseDoneLayout();
    }
}
