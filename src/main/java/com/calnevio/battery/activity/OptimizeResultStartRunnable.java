package com.calnevio.battery.activity;

/**
 * Wraps collapseDoneLayout so it can be handed over as a Runnable.
 */
class OptimizeResultStartRunnable implements java.lang.Runnable {
    final OptimizeResultActivity activity;

    OptimizeResultStartRunnable(OptimizeResultActivity activity1) {
        activity = activity1;
    }

    public void run() {
        activity.collapseDoneLayout();
    }
}
