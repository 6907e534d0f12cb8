/*
 * Turns each battery-changed broadcast into updates on MainActivity's battery screen. It picks a
 * charge or discharge estimate from the status and plug type, formats it into hour and minute
 * fields, and fills in the level, temperature, voltage, remaining capacity and progress bar. It
 * writes MainActivity's view fields and batteryCapacity directly, so these must be set before a
 * broadcast arrives. At a 100% level with a short minute value, the trickle-charge entries in the
 * config preferences decide what is shown.
 */
package com.calnevio.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.doctor.power.saver.R;

class BatteryStatusReceiver extends BroadcastReceiver {
	final MainActivity activity;

	BatteryStatusReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long[] timeLeft=null;
		// Broadcasts with any other action are ignored, and the views stay as they were.
		if(intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
			int status = intent.getIntExtra("status", 0);
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 0);
			int plugged = intent.getIntExtra("plugged", 0);
			int voltage = intent.getIntExtra("voltage", 0);
			int temperature = intent.getIntExtra("temperature", 0);
			// Allocated before the branches so timeLeft is never null when it is read below.
			timeLeft = new long[2];
			// A full battery is handled like charging, so the plug type and a charge estimate
			// still appear.
			if(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
				this.activity.chargeTipText.setVisibility(View.VISIBLE);
				this.activity.chargeTipText.setText(BatteryTimeUtil.getPlugTypeText(plugged, context));
				this.activity.timeRemainingText.setText(this.activity.getString(R.string.notification_content_charging));
				// Plug type 1 (AC) uses one charge rate, and 2 (USB) or 4 (wireless) use the
				// other. Any other plug type keeps timeLeft at {0, 0}.
				if(plugged == BatteryManager.BATTERY_PLUGGED_AC) {
					// Percent still missing times minutes per percent; for example, at level 80
					// the AC rate is multiplied by 20.
					timeLeft = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getChargeMinutesPerPercent(true) * (100 - level));
				}
				else if(plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
					timeLeft = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getChargeMinutesPerPercent(false) * (100 - level));
				}
			}
			else {
				this.activity.chargeTipText.setVisibility(View.GONE);
				this.activity.timeRemainingText.setText(this.activity.getString(R.string.notification_content_time));
				// Discharge scales with the charge that is left: at level 45 the rate is
				// multiplied by 45.
				timeLeft = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getDischargeMinutesPerPercent(BatApplication.instance) * level);
			}

			// Reset on every broadcast, because the charge-complete case below may have hidden the
			// time layout on an earlier broadcast.
			this.activity.timeLayout.setVisibility(View.VISIBLE);
			this.activity.chargeCompleteText.setVisibility(View.GONE);
			// timeLeft[0] is shown as hours and timeLeft[1] as minutes. Zero hours hides the hour field, and 5
			// is shown as "05".
			if(timeLeft[0] == 0) {
				this.activity.timeHourText.setVisibility(View.GONE);
				this.activity.timeHourNameText.setVisibility(View.GONE);
			}
			else if(timeLeft[0] < 10) {
				this.activity.timeHourText.setVisibility(View.VISIBLE);
				this.activity.timeHourNameText.setVisibility(View.VISIBLE);
				this.activity.timeHourText.setText("0" + timeLeft[0]);
			}
			else {
				this.activity.timeHourText.setVisibility(View.VISIBLE);
				this.activity.timeHourNameText.setVisibility(View.VISIBLE);
				this.activity.timeHourText.setText("" + timeLeft[0]);
			}

			if(timeLeft[1] >= 10) {
				this.activity.timeMinuteText.setText("" + timeLeft[1]);
			}
			else {
				// Only a 100% level reaches the trickle branches below; any lower level just pads
				// the minutes.
				if(level != 100) {
					this.activity.timeMinuteText.setText("0" + timeLeft[1]);
				}
				else if((Boolean) PreferenceHelper.getValue(context, "config",
						"trickle_is_finish", Boolean.class, false)) {
					// Once trickle charging is marked finished, any of the three known plug types
					// replaces the time display with the charge-complete text.
					if(plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
						this.activity.timeLayout.setVisibility(View.GONE);
						this.activity.chargeCompleteText.setVisibility(View.VISIBLE);
					}
					else {
						this.activity.timeLayout.setVisibility(View.VISIBLE);
						this.activity.chargeCompleteText.setVisibility(View.GONE);
						if(timeLeft[1] >= 10) {
							this.activity.timeMinuteText.setText("" + timeLeft[1]);
						}
						else {
							this.activity.timeMinuteText.setText("0" + timeLeft[1]);
						}
					}
				}
				else {
					// While trickle charging is unfinished, the minutes show the stored
					// trickle_TIME, or 15 if it is unset. Values from 1 to 9 are padded, a
					// negative value shows 15, and 0 or 10 and up show as they are.
					int trickleTime = (Integer) PreferenceHelper.getValue(context, "config",
							"trickle_TIME", Integer.class, 15);
					if(trickleTime < 10 && trickleTime > 0) {
						this.activity.timeMinuteText.setText("0" + trickleTime);
					}
					else if(trickleTime < 0) {
						this.activity.timeMinuteText.setText("15");
					}
					else {
						this.activity.timeMinuteText.setText(trickleTime + "");
					}
				}
			}

			this.activity.powerPercentText.setText(level + "%");
			this.activity.temperatureText.setText(BatteryTimeUtil.toCelsius(temperature) + "\u00b0" + "C");
			double d = BatteryTimeUtil.toVolts(voltage);
			this.activity.voltageText.setText(d + "V");
			// Multiplying before dividing keeps integer precision: 3000 mAh at level 45 of scale
			// 100 gives 135000 / 100 = 1350, while level / scale first would give 0. The scale
			// extra must be nonzero.
			int remainingCapacity = this.activity.batteryCapacity * level / scale;
			this.activity.powerRemainingText.setText(remainingCapacity + "mAh");
			this.activity.batteryProgress.setProgress(level);
		}
	}
}
