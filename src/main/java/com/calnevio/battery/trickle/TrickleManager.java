package com.calnevio.battery.trickle;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

/**
 * Battery monitor held by the service. It keeps "last_power" (the battery percent, as a String in
 * the default preferences) current and runs the trickle stage: once the battery reaches 100% while
 * plugged in, it counts down the minutes in "config"/"trickle_TIME" (15 by default), broadcasting
 * "update_countdown_action" with the minutes left in "countdown_extra" as each one passes. At the
 * end it sets "trickle_is_finish" and broadcasts "stop_trickle_action". Unplugging resets both.
 */
public class TrickleManager {

	private static TrickleManager instance = null;
	private Service service;
	private Handler handler = new Handler();
	private boolean counting = false;

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onBatteryChanged(intent);
		}
	};

	private Runnable minuteTick = new Runnable() {
		@Override
		public void run() {
			countDownOneMinute();
		}
	};

	/**
	 * The service argument is used only when the instance is first created. Later calls return the
	 * existing monitor until destroy() clears it.
	 */
	public static TrickleManager getInstance(Service service) {
		if (instance == null) {
			instance = new TrickleManager(service);
		}
		return instance;
	}

	private TrickleManager(Service service) {
		this.service = service;
		service.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private void onBatteryChanged(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int percent = level * 100 / scale;
		PrefUtils.getPreferences(service).edit().putString("last_power", String.valueOf(percent)).apply();
		boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		if (!plugged) {
			reset();
		} else if (percent >= 100 && !counting
				&& !(Boolean) PreferenceHelper.getValue(service, "config", "trickle_is_finish", Boolean.class, false)) {
			// The count goes on from the stored minutes, so a restarted service resumes it.
			counting = true;
			handler.postDelayed(minuteTick, 60000L);
		}
	}

	private void countDownOneMinute() {
		int minutes = (Integer) PreferenceHelper.getValue(service, "config", "trickle_TIME", Integer.class, 15) - 1;
		if (minutes > 0) {
			PreferenceHelper.putValue(service, "config", "trickle_TIME", minutes);
			Intent intent = new Intent("update_countdown_action");
			intent.putExtra("countdown_extra", minutes);
			service.sendBroadcast(intent);
			handler.postDelayed(minuteTick, 60000L);
		} else {
			counting = false;
			PreferenceHelper.putValue(service, "config", "trickle_TIME", 0);
			PreferenceHelper.putValue(service, "config", "trickle_is_finish", true);
			service.sendBroadcast(new Intent("stop_trickle_action"));
		}
	}

	private void reset() {
		handler.removeCallbacks(minuteTick);
		counting = false;
		PreferenceHelper.putValue(service, "config", "trickle_TIME", 15);
		PreferenceHelper.putValue(service, "config", "trickle_is_finish", false);
	}

	/**
	 * Stops the countdown, unregisters the receiver and clears the singleton, so the next
	 * getInstance builds a monitor bound to the new service.
	 */
	public void destroy() {
		instance = null;
		handler.removeCallbacks(minuteTick);
		try {
			service.unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
