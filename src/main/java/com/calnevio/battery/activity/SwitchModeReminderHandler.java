/*
 * Counts down the switch-mode reminder once per second by sending itself message 0 again after a
 * delay. The activity is held weakly, so the handler does not keep it alive. The chain stops once
 * the activity is gone or its finished flag is set. The first message 0 has to be sent by code
 * outside this class.
 */
package com.calnevio.battery.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SwitchModeReminderHandler
        extends Handler {


    private WeakReference<SwitchModeReminderActivity> activityRef = null;

    public SwitchModeReminderHandler(SwitchModeReminderActivity activity) {
        activityRef = new WeakReference<SwitchModeReminderActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activityRef.get() == null ||
                        activityRef.get().finished) {
                    break;
                }
                // Starting from 2, the next messages show 1 and then 0, and the one after that
                // drops to -1 and applies the mode.
                activityRef.get().countdownSeconds =
                        activityRef.get().countdownSeconds - 1;
                if (activityRef.get().countdownSeconds < 0) {
                    activityRef.get().applyMode();
                } else {
                    activityRef.get().updateCountdownText();
                    // The next tick is queued only on this branch, so the count stops after
                    // applyMode.
                    sendEmptyMessageDelayed(0, 1000L);
                }
                break;
            default:
                break;
        }
    }
}
