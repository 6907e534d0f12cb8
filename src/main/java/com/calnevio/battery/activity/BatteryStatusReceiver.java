package com.calnevio.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.doctor.power.saver.R;

/**
 * Updates the main battery panel from each BATTERY_CHANGED broadcast.
 */
class BatteryStatusReceiver extends BroadcastReceiver {
	final MainActivity activity;

	BatteryStatusReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long[] m=null;
		if(intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
			int status = intent.getIntExtra("status", 0);
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 0);
			int plugged = intent.getIntExtra("plugged", 0);
			int voltage = intent.getIntExtra("voltage", 0);
			int temperature = intent.getIntExtra("temperature", 0);
			m = new long[2];
			// Status 2 is charging and 5 is full, per BatteryManager.
			if(status == 2 || status == 5) {
				this.activity.chargeTipText.setVisibility(View.VISIBLE);
				this.activity.chargeTipText.setText(BatteryTimeUtil.getPlugTypeText(plugged, context));
				this.activity.timeRemainingText.setText(this.activity.getString(R.string.notification_content_charging));
				// Plug type 1 (AC) uses one charge rate, and 2 (USB) or 4 (wireless) use the
				// other. Any other plug type keeps m at {0, 0}.
				if(plugged == 1) {
					m = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getChargeMinutesPerPercent(true) * (100 - level));
				}
				else if(plugged == 2 || plugged == 4) {
					m = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getChargeMinutesPerPercent(false) * (100 - level));
				}
			}
			else {
				this.activity.chargeTipText.setVisibility(View.GONE);
				this.activity.timeRemainingText.setText(this.activity.getString(R.string.notification_content_time));
				// On battery, the time left scales with the level left, not with 100 - level.
				m = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getDischargeMinutesPerPercent(BatApplication.instance) * level);
			}

			this.activity.timeLayout.setVisibility(View.VISIBLE);
			this.activity.chargeCompleteText.setVisibility(View.GONE);
			// m[0] is shown as hours and m[1] as minutes. Zero hours hides the hour field, and 5
			// is shown as "05".
			if(m[0] == 0) {
				this.activity.timeHourText.setVisibility(View.GONE);
				this.activity.timeHourNameText.setVisibility(View.GONE);
			}
			else if(m[0] < 10) {
				this.activity.timeHourText.setVisibility(View.VISIBLE);
				this.activity.timeHourNameText.setVisibility(View.VISIBLE);
				this.activity.timeHourText.setText("0" + m[0]);
			}
			else {
				this.activity.timeHourText.setVisibility(View.VISIBLE);
				this.activity.timeHourNameText.setVisibility(View.VISIBLE);
				this.activity.timeHourText.setText("" + m[0]);
			}

			if(m[1] >= 10) {
				this.activity.timeMinuteText.setText("" + m[1]);
			}
			else {
				// Only at 100% with under 10 minutes left does the trickle-charge state decide the
				// text.
				if(level != 100) {
					this.activity.timeMinuteText.setText("0" + m[1]);
				}
				else if((Boolean) PreferenceHelper.getValue(context, "config",
						"trickle_is_finish", Boolean.class, Boolean.valueOf(false))) {
					if(plugged == 1 || plugged == 2 || plugged == 4) {
						this.activity.timeLayout.setVisibility(View.GONE);
						this.activity.chargeCompleteText.setVisibility(View.VISIBLE);
					}
					else {
						this.activity.timeLayout.setVisibility(View.VISIBLE);
						this.activity.chargeCompleteText.setVisibility(View.GONE);
						if(m[1] >= 10) {
							this.activity.timeMinuteText.setText("" + m[1]);
						}
						else {
							this.activity.timeMinuteText.setText("0" + m[1]);
						}
					}
				}
				else {
					int trickleTime = (Integer) PreferenceHelper.getValue(context, "config",
							"trickle_TIME", Integer.class, Integer.valueOf(15));
					// A negative saved trickle time shows "15", and 0 shows "0" with no padding.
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
			// The multiplication comes first so the integer division keeps precision: 3000 * 50 /
			// 100 = 1500 mAh. A scale of 0 throws.
			int v = this.activity.batteryLevel * level / scale;
			this.activity.powerRemainingText.setText(v + "mAh");
			this.activity.batteryProgress.setProgress(level);
		}
	}
}
