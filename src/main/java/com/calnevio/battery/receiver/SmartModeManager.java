/*
 * Singleton that links a service to battery-level reminders. Construction registers
 * ModeSwitchReceiver for three custom actions and sets a 15-second alarm whose broadcast makes
 * that receiver call startBatteryListening. Each changed level then reaches applyModeForLevel,
 * which may open SwitchModeReminderActivity. Both receivers read and write lastLevel and listening
 * directly, and release unregisters them and clears the singleton.
 */
package com.calnevio.battery.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;

import com.calnevio.battery.activity.BatApplication;
import com.calnevio.battery.activity.SwitchModeReminderActivity;
import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.calnevio.battery.service.PowerSaverBatteryService;

public class SmartModeManager {

	private PowerSaverBatteryService service;
	private static SmartModeManager instance = null;
	private BatteryLevelReceiver batteryReceiver = new BatteryLevelReceiver(this);
	private ModeSwitchReceiver modeReceiver = new ModeSwitchReceiver(this);

	/**
	 * -1 means no reading yet; BatteryLevelReceiver treats it as "no baseline".
	 */
	public int lastLevel = -1;
	boolean listening = false;

	/**
	 * Returns any existing instance and ignores the service passed in; an instance bound to the
	 * given service is built only when none exists, such as after release.
	 */
	public static SmartModeManager getInstance(PowerSaverBatteryService service) {

		if (instance != null) {
			return instance;
		} else {
			instance = new SmartModeManager(service);
			return instance;
		}
	}

	private SmartModeManager(PowerSaverBatteryService service) {
		this.service = service;
		lastLevel = -1;
		registerModeReceiver();
		scheduleInitAlarm();
	}

	private void registerModeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_smart_mode_off");
		filter.addAction("broadcast_smart_mode_on");
		filter.addAction("schedule_power_init");
		service.registerReceiver(modeReceiver, filter);
	}

	public void stopBatteryListening() {
		listening = false;
		service.unregisterReceiver(batteryReceiver);
	}

	/**
	 * plugIn is true when the level rose since the last reading. Rising to exactly 80 while the
	 * prolong mode is used suggests the default mode. Falling to exactly smart_mode_percent (40 if
	 * unset) while the default mode is used suggests the prolong mode. For example, 41 then 40
	 * opens the reminder with condition "40%".
	 */
	public void applyModeForLevel(int level, boolean plugIn) {
		int smartModePercent = (int) PreferenceHelper.getValue(BatApplication.appContext, "config",
				"smart_mode_percent", Integer.class, 40);
		SaverModeBean prolongSaverModeBean = OrmDBHelper.getHelper().getSaverModeBeanDao().getProlongSaverModeBean();
		SaverModeBean defaultSaverModeBean = OrmDBHelper.getHelper().getSaverModeBeanDao().getDefaultSaverModeBean();
		// Both modes feed the reminder extras, so if either lookup returns null no reminder is
		// shown.
		if (prolongSaverModeBean == null || defaultSaverModeBean == null) {
			return;
		}

		if (plugIn) {
			if (level == 80 && prolongSaverModeBean.isUsed) {
				Intent intent = new Intent(service, SwitchModeReminderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type", 1);
				intent.putExtra("condition", "80%");
				intent.putExtra("mode_id", defaultSaverModeBean.id);
				intent.putExtra("current_mode_id", prolongSaverModeBean.id);
				service.startActivity(intent);
			}
		} else {
			if (level == smartModePercent && defaultSaverModeBean.isUsed) {
				Intent intent = new Intent(service, SwitchModeReminderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type", 1);
				intent.putExtra("condition", smartModePercent + "%");
				intent.putExtra("mode_id", prolongSaverModeBean.id);
				intent.putExtra("current_mode_id", defaultSaverModeBean.id);
				service.startActivity(intent);
			}
		}
	}

	public void startBatteryListening() {
		listening = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once and
		// seeds lastLevel.
		service.registerReceiver(batteryReceiver, intentFilter);
	}

	public void scheduleInitAlarm() {
		AlarmManager am = (AlarmManager) service.getSystemService(Service.ALARM_SERVICE);
		long time = 15000;
		Intent intent = new Intent("schedule_power_init");
		// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later call
		// replaces the pending alarm; RTC alarms do not wake the device.
		PendingIntent pi = PendingIntent.getBroadcast(service, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + time, pi);
	}

	public void release() {
		instance = null;
		// Each unregister is guarded because unregisterReceiver throws for a receiver that is not
		// currently registered.
		try {
			service.unregisterReceiver(modeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			service.unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
