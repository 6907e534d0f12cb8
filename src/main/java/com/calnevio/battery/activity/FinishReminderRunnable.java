/*
 * Calls finish() on SwitchModeReminderActivity when run, closing that screen from wherever the
 * Runnable is scheduled.
 */
package com.calnevio.battery.activity;

class FinishReminderRunnable
implements Runnable {
    final SwitchModeReminderActivity activity;
    
    FinishReminderRunnable(final SwitchModeReminderActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        activity.finish();
    }
}
