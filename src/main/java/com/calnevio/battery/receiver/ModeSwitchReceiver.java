/*
 * Maps three custom broadcast actions onto starting or stopping battery listening in the shared
 * SmartModeManager, checking its listening flag first.
 */
package com.calnevio.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ModeSwitchReceiver extends BroadcastReceiver {

	final SmartModeManager manager;

	public ModeSwitchReceiver(SmartModeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("broadcast_smart_mode_on")) {
			if (!manager.listening) {
				// Clearing the baseline makes the first reading after switching on only seed
				// lastLevel instead of being compared with an old value.
				manager.lastLevel = -1;
				manager.startBatteryListening();
			}
		} else if (action.equals("broadcast_smart_mode_off")) {
			if (manager.listening) {
				manager.stopBatteryListening();
			}
		} else if (action.equals("schedule_power_init")) {
			// If registering throws, a new init alarm repeats the attempt about 15 seconds later.
			try {
				manager.startBatteryListening();
			} catch (Exception e) {
				manager.scheduleInitAlarm();
			}
		}
	}

}
