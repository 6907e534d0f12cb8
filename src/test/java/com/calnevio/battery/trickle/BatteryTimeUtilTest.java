/*
 * Exercises BatteryTimeUtil's device-setting helpers and its battery arithmetic under Robolectric.
 * Each setter is checked through its matching reader, then flipped and checked again, so a reader
 * that merely returned a default would fail. The ringer and vibrate pair is checked across ringer
 * modes. Airplane mode, GPS and mobile data are checked through the settings screens they start.
 * The conversions and time estimates are checked with worked numbers, and the estimates are tied
 * to the per-percent figures rather than to fixed times.
 */
package com.calnevio.battery.trickle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryTimeUtilTest {
    /**
     * JUnit makes a new instance per test, and Robolectric resets the application and its settings
     * between tests, so each test starts from defaults.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void writersChangeTheSettingsTheReadersShow() {
        // Brightness 26 and a 600000 ms (10 minute) timeout are values unlikely to be defaults, so
        // the readers must show what was written.
        BatteryTimeUtil.setBrightness(app, 26);
        BatteryTimeUtil.enableAutoBrightness(app);
        BatteryTimeUtil.setScreenTimeout(app, 600000);
        BatteryTimeUtil.setAutoRotation(app, 1);
        BatteryTimeUtil.setAutoSyncEnabled(false);
        BatteryTimeUtil.setWifiEnabled(app, false);
        BatteryTimeUtil.setBluetoothEnabled(true);
        BatteryTimeUtil.setHapticFeedbackEnabled(app, false);
        assertEquals(26, BatteryTimeUtil.getScreenBrightness(app));
        assertTrue(BatteryTimeUtil.isAutoBrightness(app));
        assertEquals(600000, BatteryTimeUtil.getScreenOffTimeout(app));
        assertTrue(BatteryTimeUtil.isAutoRotationEnabled(app));
        assertFalse(BatteryTimeUtil.isAutoSyncEnabled());
        // The state is compared with WifiManager's constants, so wifi off must read as
        // WIFI_STATE_DISABLED, not disabling or unknown.
        assertEquals(WifiManager.WIFI_STATE_DISABLED, BatteryTimeUtil.getWifiState(app));
        assertTrue(BatteryTimeUtil.isBluetoothEnabled());
        // With haptic feedback turned off, the setting must read 0.
        assertEquals(0, BatteryTimeUtil.getHapticFeedbackSetting(app));

        // Brightness, timeout and haptic keep their values; only the on/off switches are flipped
        // back and rechecked.
        BatteryTimeUtil.disableAutoBrightness(app);
        BatteryTimeUtil.setAutoRotation(app, 0);
        BatteryTimeUtil.setAutoSyncEnabled(true);
        BatteryTimeUtil.setWifiEnabled(app, true);
        BatteryTimeUtil.setBluetoothEnabled(false);
        assertFalse(BatteryTimeUtil.isAutoBrightness(app));
        assertFalse(BatteryTimeUtil.isAutoRotationEnabled(app));
        assertTrue(BatteryTimeUtil.isAutoSyncEnabled());
        assertEquals(WifiManager.WIFI_STATE_ENABLED, BatteryTimeUtil.getWifiState(app));
        assertFalse(BatteryTimeUtil.isBluetoothEnabled());
    }

    @Test
    public void ringAndVibrateFollowTheRingerMode() {
        // Starts from the ringer on and vibrate off; each step below changes one switch and checks
        // both readers.
        BatteryTimeUtil.setRingEnabled(app, true, false);
        BatteryTimeUtil.setVibrateEnabled(app, false, false);
        assertTrue(BatteryTimeUtil.isRingEnabled(app));
        assertFalse(BatteryTimeUtil.isVibrateEnabled(app));
        // Vibrate on while the ringer sounds: vibrate when ringing.
        BatteryTimeUtil.setVibrateEnabled(app, true, false);
        assertTrue(BatteryTimeUtil.isRingEnabled(app));
        assertTrue(BatteryTimeUtil.isVibrateEnabled(app));
        // Ring off with vibrate on: vibrate mode.
        BatteryTimeUtil.setRingEnabled(app, false, true);
        assertFalse(BatteryTimeUtil.isRingEnabled(app));
        assertTrue(BatteryTimeUtil.isVibrateEnabled(app));
        // Vibrate off with the ringer off: silent.
        BatteryTimeUtil.setVibrateEnabled(app, false, true);
        assertFalse(BatteryTimeUtil.isRingEnabled(app));
        assertFalse(BatteryTimeUtil.isVibrateEnabled(app));
    }

    @Test
    public void airplaneModeAndGpsOpenTheirSettingsScreens() {
        // Airplane mode is not toggled in place; the settings screen must be started with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from an
        // application context.
        BatteryTimeUtil.switchAirplaneMode(app);
        Intent airplane = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, airplane.getAction());
        assertTrue((airplane.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        boolean gps = BatteryTimeUtil.isGpsEnabled(app);
        // Asking for the state GPS already has must start no screen; only a change opens the
        // location settings.
        BatteryTimeUtil.setGpsEnabled(app, gps);
        assertNull(shadowOf(app).getNextStartedActivity());
        BatteryTimeUtil.setGpsEnabled(app, !gps);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
        // Mobile data cannot be switched here: the call returns false and the data roaming
        // settings screen is started instead.
        assertFalse(BatteryTimeUtil.setMobileDataEnabled(app, true));
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void unitsAndConversions() {
        // 315 tenths of a degree gives 31.5 °C.
        assertEquals(31.5, BatteryTimeUtil.toCelsius(315), 1e-9);
        // 4200 and 420 both give 4.2, and 4 stays 4.0, so the input is scaled by powers of ten
        // down to volts.
        assertEquals(4.2, BatteryTimeUtil.toVolts(4200), 1e-9);
        assertEquals(4.2, BatteryTimeUtil.toVolts(420), 1e-9);
        assertEquals(4.0, BatteryTimeUtil.toVolts(4), 1e-9);
        // 125.4 minutes rounds to 125, giving 2 h 5 min; 59.6 rounds to 60, giving 1 h 0 min
        // rather than 0 h 59 min.
        assertArrayEquals(new long[] { 2, 5 }, ChargeTimeCalculator.toHoursAndMinutes(125.4));
        assertArrayEquals(new long[] { 1, 0 }, ChargeTimeCalculator.toHoursAndMinutes(59.6));
        // 1% of the capacity at 1000 mA on AC, at 500 mA on USB; ms are the same figure.
        double capacity = BatteryTimeUtil.getBatteryCapacity(app);
        double acMinutes = BatteryTimeUtil.getChargeMinutesPerPercent(true);
        // Capacity / 100 gives mAh per percent, / 1000 mA gives hours and * 60 gives minutes: 3000
        // mAh gives 30 mAh, 0.03 h, 1.8 min.
        assertEquals(capacity / 100 / 1000 * 60, acMinutes, 1e-9);
        // USB at half the current takes twice as long per percent.
        assertEquals(2 * acMinutes, BatteryTimeUtil.getChargeMinutesPerPercent(false), 1e-9);
        assertEquals(Math.round(acMinutes * 60000), BatteryTimeUtil.getChargeTimePerPercent(true));
    }

    @Test
    public void useTimeFollowsTheSettingsAndTheRemainingCharge() {
        BatteryTimeUtil.setBluetoothEnabled(false);
        // Bluetooth is off first so the baseline is the lower drain, and the ms figure is the
        // minute figure rounded after * 60000.
        long perPercent = BatteryTimeUtil.getDischargeTimePerPercent(app);
        assertEquals(Math.round(BatteryTimeUtil.getDischargeMinutesPerPercent(app) * 60000),
                perPercent);
        // With no charge known yet the level counts; at the nominal 3.8 V the remaining mAh do.
        assertEquals(50 * perPercent, BatteryTimeUtil.estimateRemainingTime(app, 50, 0, 0), 50);
        // Half the capacity in mAh stands for 50% left, so it should match the level-only estimate
        // for 50 within a minute of rounding.
        int halfMah = (int) Math.round(BatteryTimeUtil.getBatteryCapacity(app) / 2);
        assertEquals(50 * perPercent, BatteryTimeUtil.estimateRemainingTime(app, 0, halfMah, 3.8),
                60000);
        BatteryTimeUtil.setBluetoothEnabled(true);
        // Turning Bluetooth on must shorten the time each percent lasts.
        assertTrue(BatteryTimeUtil.getDischargeTimePerPercent(app) < perPercent);
    }
}
