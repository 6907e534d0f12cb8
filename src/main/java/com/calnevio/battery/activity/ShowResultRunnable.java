/*
 * When run, continues BatteryOptimizeActivity's cleanup with cleanCurrentApp, the same call the
 * cleanup runnables make when group 0 has items.
 */
package com.calnevio.battery.activity;

class ShowResultRunnable implements Runnable {
    final BatteryOptimizeActivity outer;
    final BatteryOptimizeActivity activity;
    
    ShowResultRunnable(final BatteryOptimizeActivity outer, final BatteryOptimizeActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void run() {
        activity.cleanCurrentApp();
    }
}
