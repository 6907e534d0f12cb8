/*
 * Handles two broadcasts for BatteryOptimizeActivity and writes every result straight into that
 * activity's fields and views; the receiver keeps no state of its own. A battery-change broadcast
 * updates voltage, remaining mAh, level and charging state. It then fills energyTips and
 * estimateTime with a clock time, "tomorrow" plus a time, or a day count. A countdown broadcast
 * only rewrites estimateTime with the clock time a given number of minutes from now.
 */
package com.calnevio.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.doctor.power.saver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Any exception from date formatting or a string lookup blanks estimateTime instead of leaving it
 * half-updated or propagating.
 */
class BatteryChangedReceiver
extends BroadcastReceiver {
    /**
     * Every value and view this receiver reads or updates lives on this activity.
     */
    final BatteryOptimizeActivity activity;
    
    BatteryChangedReceiver(final BatteryOptimizeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Most charging paths return as soon as estimateTime has been set, so at most one of the time
     * texts below is written per broadcast.
     */
    public void onReceive(final Context context, final Intent intent) {
        // Compares against the platform's battery-changed action string. This branch recomputes
        // everything, while the else-if below handles the app's own countdown action.
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            // A missing extra gives 0, which falls in the under-10 case and yields 0.0. The
            // scaling on the next line turns 4200 into 4.2 by dividing by 1000, turns 420 into 4.2
            // by dividing by 100, and leaves 4 as 4.0.
            final int voltage = intent.getIntExtra("voltage", 0);
            // Scale the raw voltage extra according to its magnitude
            activity.voltage = voltage < 1000 ? (voltage < 10 ? voltage / 1.0 : voltage / 100.0) : voltage / 1000.0;
            // Uses the batteryLevel currently stored on the activity, which still holds the
            // previous broadcast's value because the level is only recomputed on the next line;
            // for example, a capacity of 3000 at level 40 gives 1200.
            activity.remainingMah = (int) (activity.batteryCapacity * activity.batteryLevel / 100.0);
            // Normalises the level to a percentage: level 50 on scale 200 gives 50 * 100 / 200 =
            // 25. Integer division truncates, so 199 on scale 200 gives 99.
            activity.batteryLevel = intent.getIntExtra("level", 100) * 100 / intent.getIntExtra("scale", 0);
            // The first broadcast starts the activity's animation instead of writing the text and
            // progress directly; later broadcasts update both in place.
            if (activity.initialized) {
                activity.energyPercent.setText(activity.batteryLevel + "%");
                activity.progressBar.setProgress(activity.batteryLevel);
            }
            else {
                // Set before startAnimation so that every later broadcast takes the direct-update
                // path above.
                activity.initialized = true;
                activity.startAnimation();
            }
            // Both CHARGING and FULL count as charging. DISCHARGING, NOT_CHARGING, UNKNOWN or a
            // missing status extra all set isCharging to false.
            switch (intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)) {
                case BatteryManager.BATTERY_STATUS_CHARGING: {
                    activity.isCharging = true;
                    break;
                }
                case BatteryManager.BATTERY_STATUS_FULL: {
                    activity.isCharging = true;
                    break;
                }
                default: {
                    activity.isCharging = false;
                    break;
                }
            }
            // The charging branch chooses by power source; each path through it sets estimateTime
            // and returns, so nothing after the switch runs for them.
            if (activity.isCharging) {
                // A missing plugged extra is treated as AC. Any other value, including 0 while a
                // charging status is reported, reaches the default case and leaves energyTips and
                // estimateTime unchanged.
                switch (intent.getIntExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC)) {
                    case BatteryManager.BATTERY_PLUGGED_AC: {
                        // Below 100% the tip uses the full-charged wording. At 100% it switches to
                        // the energy-until wording only when the stored trickle_is_finish flag is
                        // true.
                        if (activity.batteryLevel != 100) {
                            activity.energyTips.setText(R.string.full_charged_by);
                        }
                        else if ((Boolean) PreferenceHelper.getValue(context, "config", "trickle_is_finish", Boolean.class, false)) {
                            activity.energyTips.setText(R.string.energy_until);
                        }
                        else {
                            activity.energyTips.setText(R.string.full_charged_by);
                        }
                        // True is passed on the AC path and false on the USB and wireless path.
                        // The result is multiplied by the missing percentage, so 60000 ms per
                        // percent at level 80 gives 60000 * 20 = 1200000 ms, twenty minutes from
                        // now.
                        final long chargeTime = BatteryTimeUtil.getChargeTimePerPercent(true) * (100 - activity.batteryLevel);
                        // Zero means there is no per-percent estimate or the level is already 100,
                        // since 100 - 100 is 0. Only a non-zero value is stored in
                        // estimatedEndTime and shown as an HH:mm end time.
                        if (chargeTime != 0L) {
                            activity.estimatedEndTime = chargeTime + System.currentTimeMillis();
                            try {
                                activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(activity.estimatedEndTime)));
                                return;
                            }
                            catch (Exception ex) {
                                activity.estimateTime.setText("");
                                return;
                            }
                        }
                        // At full charge with trickle finished, the display switches to how long
                        // the battery will last. It is computed as in the not-charging branch, but
                        // without storing estimatedEndTime.
                        if ((Boolean) PreferenceHelper.getValue(context, "config", "trickle_is_finish", Boolean.class, false)) {
                            activity.energyTips.setText(R.string.energy_until);
                            // A per-percent discharge time of 600000 ms at level 100 gives
                            // 60000000 ms, about 16.7 hours ahead.
                            final long remainingTime = BatteryTimeUtil.getDischargeTimePerPercent(BatApplication.instance) * activity.batteryLevel;
                            final long timeInMillis = System.currentTimeMillis();
                            final long endTime = remainingTime + timeInMillis;
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            final Date date = new Date(endTime);
                            final Calendar nowCalendar = Calendar.getInstance();
                            final Calendar endCalendar = Calendar.getInstance();
                            nowCalendar.setTimeInMillis(timeInMillis);
                            endCalendar.setTimeInMillis(endTime);
                            // This counts calendar days between now and the end time.
                            int days = endCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR);
                            if (days < 0) {
                                // Handles a year boundary: now on day 365 of a 365-day year with
                                // the end on day 2 gives 2 - 365 + 365 = 2. The year length is
                                // taken from the current date's year.
                                days = endCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR) + nowCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                            }
                            // Two or more days ahead shows a day count, exactly one day shows
                            // "tomorrow" plus the time, and zero days shows only HH:mm.
                            if (days > 1) {
                                try {
                                    activity.estimateTime.setText(activity.getString(R.string.days_after, new Object[] { days }));
                                    return;
                                }
                                catch (Exception ex) {
                                    activity.estimateTime.setText("");
                                    return;
                                }
                            }
                            if (days > 0) {
                                try {
                                    activity.estimateTime.setText(activity.getString(R.string.tomorrow) + " " + simpleDateFormat.format(date));
                                    return;
                                }
                                catch (Exception ex) {
                                    activity.estimateTime.setText("");
                                    return;
                                }
                            }
                            try {
                                activity.estimateTime.setText(simpleDateFormat.format(date));
                                return;
                            }
                            catch (Exception ex) {
                                activity.estimateTime.setText("");
                                return;
                            }
                        }
                        // Reached when there is no charge estimate and trickle has not finished.
                        // The stored trickle_TIME minutes, 15 by default, give the displayed end
                        // time.
                        final int trickleMinutes = (Integer) PreferenceHelper.getValue(context, "config", "trickle_TIME", Integer.class, 15);
                        // Zero minutes still shows a time one minute ahead, so the label never
                        // shows the current minute.
                        if (trickleMinutes == 0) {
                            try {
                                activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 60000L)));
                                return;
                            }
                            catch (Exception ex) {
                                activity.estimateTime.setText("");
                                return;
                            }
                        }
                        try {
                            // With the default 15 minutes this adds 15 * 60 * 1000 = 900000 ms to
                            // the current time.
                            activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + trickleMinutes * 60 * 1000)));
                            return;
                        }
                        catch (Exception ex) {
                            activity.estimateTime.setText("");
                            return;
                        }
                    }
                    // Takes the same steps as the AC case, except that the per-percent charge time
                    // is requested with false.
                    case BatteryManager.BATTERY_PLUGGED_USB:
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS: {
                        if (activity.batteryLevel != 100) {
                            activity.energyTips.setText(R.string.full_charged_by);
                        }
                        else if ((Boolean) PreferenceHelper.getValue(context, "config", "trickle_is_finish", Boolean.class, false)) {
                            activity.energyTips.setText(R.string.energy_until);
                        }
                        else {
                            activity.energyTips.setText(R.string.full_charged_by);
                        }
                        final long chargeTime = BatteryTimeUtil.getChargeTimePerPercent(false) * (100 - activity.batteryLevel);
                        if (chargeTime != 0L) {
                            activity.estimatedEndTime = chargeTime + System.currentTimeMillis();
                            try {
                                activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(activity.estimatedEndTime)));
                                return;
                            }
                            catch (Exception ex) {
                                activity.estimateTime.setText("");
                                return;
                            }
                        }
                        // Same trickle-finished display as on the AC path, including the year wrap
                        // when counting days.
                        if ((Boolean) PreferenceHelper.getValue(context, "config", "trickle_is_finish", Boolean.class, false)) {
                            activity.energyTips.setText(R.string.energy_until);
                            final long remainingTime = BatteryTimeUtil.getDischargeTimePerPercent(BatApplication.instance) * activity.batteryLevel;
                            final long timeInMillis = System.currentTimeMillis();
                            final long endTime = remainingTime + timeInMillis;
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            final Date date = new Date(endTime);
                            final Calendar nowCalendar = Calendar.getInstance();
                            final Calendar endCalendar = Calendar.getInstance();
                            nowCalendar.setTimeInMillis(timeInMillis);
                            endCalendar.setTimeInMillis(endTime);
                            int days = endCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR);
                            if (days < 0) {
                                days = endCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR) + nowCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                            }
                            if (days > 1) {
                                try {
                                    activity.estimateTime.setText(activity.getString(R.string.days_after, new Object[] { days }));
                                    return;
                                }
                                catch (Exception ex) {
                                    activity.estimateTime.setText("");
                                    return;
                                }
                            }
                            if (days > 0) {
                                try {
                                    activity.estimateTime.setText(activity.getString(R.string.tomorrow) + " " + simpleDateFormat.format(date));
                                    return;
                                }
                                catch (Exception ex) {
                                    activity.estimateTime.setText("");
                                    return;
                                }
                            }
                            try {
                                activity.estimateTime.setText(simpleDateFormat.format(date));
                                return;
                            }
                            catch (Exception ex) {
                                activity.estimateTime.setText("");
                                return;
                            }
                        }
                        // Same trickle_TIME fallback as on the AC path, with 15 minutes when
                        // nothing is stored.
                        final int trickleMinutes = (Integer) PreferenceHelper.getValue(context, "config", "trickle_TIME", Integer.class, 15);
                        if (trickleMinutes == 0) {
                            try {
                                activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 60000L)));
                                return;
                            }
                            catch (Exception ex) {
                                activity.estimateTime.setText("");
                                return;
                            }
                        }
                        try {
                            activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + trickleMinutes * 60 * 1000)));
                            return;
                        }
                        catch (Exception ex) {
                            activity.estimateTime.setText("");
                            return;
                        }
                    }
                    // The views keep their previous text here, because this path neither writes
                    // them nor reaches the code after the switch.
                    default: {
                        return;
                    }
                }
            }
            else {
                // When not charging, the tip always uses the energy-until wording. Unlike the
                // trickle-finished branches, the end time is also kept in estimatedEndTime.
                activity.energyTips.setText(R.string.energy_until);
                final long remainingTime = BatteryTimeUtil.getDischargeTimePerPercent(BatApplication.instance) * activity.batteryLevel;
                final long timeInMillis = System.currentTimeMillis();
                activity.estimatedEndTime = remainingTime + timeInMillis;
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                final Date date = new Date(activity.estimatedEndTime);
                final Calendar nowCalendar = Calendar.getInstance();
                final Calendar endCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(timeInMillis);
                endCalendar.setTimeInMillis(activity.estimatedEndTime);
                int days = endCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR);
                if (days < 0) {
                    // Same year wrap as above: an end on day 1 seen from day 366 of a leap year
                    // gives 1 - 366 + 366 = 1, shown as tomorrow.
                    days = endCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR) + nowCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                }
                // One try block covers all three outcomes, so a failed format or string lookup
                // blanks estimateTime rather than leaving stale text.
                try {
                    if (days > 1) {
                        activity.estimateTime.setText(activity.getString(R.string.days_after, new Object[] { days }));
                    }
                    else if (days > 0) {
                        activity.estimateTime.setText(activity.getString(R.string.tomorrow) + " " + simpleDateFormat.format(date));
                    }
                    else {
                        activity.estimateTime.setText(simpleDateFormat.format(date));
                    }
                }
                catch (Exception ex) {
                    activity.estimateTime.setText("");
                }
            }
        }
        else if ("update_countdown_action".equals(intent.getAction())) {
            // The number of minutes to count down, supplied by whoever sends
            // update_countdown_action; a missing extra reads as 0.
            final int countdownMinutes = intent.getIntExtra("countdown_extra", 0);
            try {
                // Zero shows one minute ahead, as in the trickle_TIME handling; 30 minutes would
                // show the clock time 1800000 ms from now.
                if (countdownMinutes == 0) {
                    activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 60000L)));
                    return;
                }
                activity.estimateTime.setText(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + countdownMinutes * 60 * 1000)));
                return;
            }
            catch (Exception ex) {
                activity.estimateTime.setText("");
            }
        }
    }
}
