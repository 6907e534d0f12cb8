/*
 * Converts each battery-changed broadcast into a whole percentage. It compares that with the
 * lastLevel kept on the shared SmartModeManager and passes any change on, noting whether the level
 * fell or rose.
 */
package com.calnevio.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryLevelReceiver extends BroadcastReceiver {

	final SmartModeManager manager;

	public BatteryLevelReceiver(SmartModeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
		case Intent.ACTION_BATTERY_CHANGED:
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			// Integer division truncates: level 45 on scale 50 gives 90.
			int currentLevel = level * 100 / scale;
			// A lastLevel of -1 means no baseline yet, so that reading and any unchanged reading
			// only store the value.
			if (manager.lastLevel != -1 && manager.lastLevel != currentLevel) {
				if (manager.lastLevel > currentLevel) {
					manager.applyModeForLevel(currentLevel, false);
				} else {
					manager.applyModeForLevel(currentLevel, true);
				}
				manager.lastLevel = currentLevel;
			} else {
				manager.lastLevel = currentLevel;
			}
			break;
		default:
			break;
		}
	}

}
