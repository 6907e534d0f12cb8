/*
 * Keeps HealthChargeActivity's charging screen in step with three broadcasts: the system
 * battery-changed intent, a countdown update carrying minutes, and a stop-trickle signal. For
 * battery changes it shows the level, starts or stops the progress animation and picks a highlight
 * index from the level. It estimates time as minutes per percent multiplied by the percent still
 * to charge or still to drain. At 100 percent with a minute figure under 10, trickle state from
 * the "config" preferences decides between a trickle countdown and a completion message.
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

class ChargeStateReceiver extends BroadcastReceiver {
    final HealthChargeActivity activity;

    ChargeStateReceiver(HealthChargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.BATTERY_CHANGED")) {
            // Missing extras default to 0, so an intent without a level shows 0%, and a status of
            // 0 falls into the not-charging branch.
            int status = intent.getIntExtra("status", 0);
            int level = intent.getIntExtra("level", 0);
            int plugType = intent.getIntExtra("plugged", 0);
            activity.powerPercentText.setText(level + "%");
            activity.chargeProgressBar.setProgress(level);
            // Element 0 is shown as hours and element 1 as minutes. When charging on a plug type
            // other than AC, USB or wireless, both stay 0.
            long[] times = new long[2];
            // A full battery still counts as charging here.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                if (!activity.chargeProgressBar.isAnimating()) {
                    activity.chargeProgressBar.startAnimation();
                }
                activity.chargePluggedText.setVisibility(View.VISIBLE);
                activity.chargePluggedText.setText(BatteryTimeUtil.getPlugTypeText(plugType, context));
                activity.remainTimeText.setText(R.string.quick_charge_title1);
                // AC uses getChargeMinutesPerPercent(true) and USB or wireless use false. At level
                // 60, either figure is multiplied by the 40 percent still to charge.
                if (plugType == BatteryManager.BATTERY_PLUGGED_AC) {
                    times = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getChargeMinutesPerPercent(true) * (100 - level));
                } else if (plugType == BatteryManager.BATTERY_PLUGGED_USB || plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                    times = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getChargeMinutesPerPercent(false) * (100 - level));
                }
                // The highlight index is 0 below 80 percent, 1 from 80 to 99 and 2 at 100. Only at
                // 100 does the title switch to quick_charge_title3.
                if (level < 80) {
                    activity.setChargeModeHighlight(0);
                    activity.remainTimeText.setText(R.string.quick_charge_title1);
                } else if (level < 100) {
                    activity.setChargeModeHighlight(1);
                    activity.remainTimeText.setText(R.string.quick_charge_title1);
                } else {
                    activity.setChargeModeHighlight(2);
                    activity.remainTimeText.setText(R.string.quick_charge_title3);
                }
            } else {
                if (activity.chargeProgressBar.isAnimating()) {
                    activity.chargeProgressBar.stopAnimation();
                }
                activity.setChargeModeHighlight(-1);
                activity.chargePluggedText.setVisibility(View.INVISIBLE);
                activity.remainTimeText.setText(R.string.quick_charge_title2);
                // For drain the figure is multiplied by the current level, so 25 percent left
                // gives 25 times the per-percent minutes. Index -1 clears the highlight.
                times = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getDischargeMinutesPerPercent(BatApplication.appContext) * level);// 未充电时，按当前电量估算剩余使用时间
            }
            activity.timeLayout.setVisibility(View.VISIBLE);
            activity.chargeCompleteText.setVisibility(View.GONE);
            // Hours are hidden when zero and zero-padded below ten, so 5 shows "05" and 12 shows
            // "12".
            if (times[0] == 0) {
                activity.timeHourText.setVisibility(View.GONE);
                activity.timeHourNameText.setVisibility(View.GONE);
            } else if (times[0] < 10) {
                activity.timeHourText.setVisibility(View.VISIBLE);
                activity.timeHourNameText.setVisibility(View.VISIBLE);
                activity.timeHourText.setText("0" + times[0]);
            } else {
                activity.timeHourText.setVisibility(View.VISIBLE);
                activity.timeHourNameText.setVisibility(View.VISIBLE);
                activity.timeHourText.setText("" + times[0]);
            }
            if (times[1] >= 10) {
                activity.timeMinuteText.setText("" + times[1]);
            } else {
                // Below 100 percent a single-digit minute is just padded. At 100 percent it is
                // replaced by trickle-phase information.
                if(level != 100) {
                    activity.timeMinuteText.setText("0" + times[1]);
                } else {
                    Boolean isFinished = (Boolean) PreferenceHelper.getValue(context, "config", "trickle_is_finish", Boolean.class, false);
                    if(!isFinished) {
                        // Stored trickle minutes default to 15. A negative value also shows 15, 1
                        // to 9 are padded, and 0 or 10 and above print unchanged.
                        int trickleTime = (Integer) PreferenceHelper.getValue(context, "config", "trickle_TIME", Integer.class, 15);//默认值15
                        if (trickleTime < 10 && trickleTime > 0) {
                            activity.timeMinuteText.setText("0" + trickleTime);
                        } else if(trickleTime < 0) {
                            activity.timeMinuteText.setText(15 + "");
                        } else {
                            activity.timeMinuteText.setText(trickleTime + "");
                        }
                    } else {
                        // Once trickle is finished, a plugged device shows the completion text in
                        // place of the time, while an unplugged one keeps the drain estimate. In
                        // both cases the highlight is cleared and the animation stopped.
                        if (plugType == BatteryManager.BATTERY_PLUGGED_AC || plugType == BatteryManager.BATTERY_PLUGGED_USB || plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                            activity.timeLayout.setVisibility(View.GONE);
                            activity.chargeCompleteText.setVisibility(View.VISIBLE);
                        } else {
                            activity.timeLayout.setVisibility(View.VISIBLE);
                            activity.chargeCompleteText.setVisibility(View.GONE);
                            if (times[1] >= 10) {
                                activity.timeMinuteText.setText("" + times[1]);
                            } else {
                                activity.timeMinuteText.setText("0" + times[1]);
                            }
                        }
                        activity.setChargeModeHighlight(-1);
                        if (activity.chargeProgressBar.isAnimating()) {
                            activity.chargeProgressBar.stopAnimation();
                        }
                    }
                }
            }
        } else if (action.equals("update_countdown_action")) {

            // Only the minute text changes, with the same padding as above, except that 0 shows
            // "01" and negatives fall back to 15.
            int minute = intent.getIntExtra("countdown_extra", 0);// 取得剩余分钟数

            if(minute == 0) {
                activity.timeMinuteText.setText("01");
            } else if (minute < 10 && minute >= 0) {
                activity.timeMinuteText.setText("0" + minute);
            } else if(minute < 0) {
                activity.timeMinuteText.setText(15 + "");
            } else {
                activity.timeMinuteText.setText(minute + "");
            }

        } else if (action.equals("stop_trickle_action")) {

            // Puts the screen in the same completed state as a finished trickle while plugged.
            activity.timeLayout.setVisibility(View.GONE);
            activity.chargeCompleteText.setVisibility(View.VISIBLE);
            activity.setChargeModeHighlight(-1);
            if (activity.chargeProgressBar.isAnimating()) {
                activity.chargeProgressBar.stopAnimation();
            }

        }
    }
}
