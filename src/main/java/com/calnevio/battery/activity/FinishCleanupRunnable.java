/*
 * When run, advances BatteryOptimizeActivity's cleanup by calling cleanNextItem on the activity
 * passed as the second constructor argument.
 */
package com.calnevio.battery.activity;

class FinishCleanupRunnable implements Runnable {
    final BatteryOptimizeActivity outer;
    final BatteryOptimizeActivity activity;
    
    FinishCleanupRunnable(final BatteryOptimizeActivity outer, final BatteryOptimizeActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void run() {
        activity.cleanNextItem();
    }
}
