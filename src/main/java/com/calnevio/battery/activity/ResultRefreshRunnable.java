/*
 * When run, calls hideCoolResult on CoolerResultActivity, so the hide step can be scheduled as a
 * Runnable.
 */
package com.calnevio.battery.activity;

class ResultRefreshRunnable
implements Runnable {
    final CoolerResultActivity activity;
    
    ResultRefreshRunnable(final CoolerResultActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        activity.hideCoolResult();
    }
}
