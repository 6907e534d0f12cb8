/*
 * Static helpers over Settings.System, the radio managers and BatteryManager, in two groups:
 * getters and setters for the settings the optimizer switches, and battery time estimates. The
 * estimates rest on getBatteryCapacity, cached after the first call, and on getAverageCurrent,
 * which models the current from the present brightness, Wi-Fi, Bluetooth, GPS and sync states. So
 * a settings change moves the estimate on the next call, while the capacity stays fixed. Writing
 * Settings.System values needs the write-settings permission. notifySettingsChanged can follow a
 * batch of writes.
 */
package com.calnevio.battery.trickle;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.calnevio.battery.activity.BatApplication;
import com.doctor.power.saver.R;

/**
 * Reads and changes the system settings the app shows, and works out the battery figures.
 * Brightness is 0-255, the screen timeout is in ms.
 */
public class BatteryTimeUtil {
    // Used only when the device does not report its battery capacity.
    private static final double DEFAULT_CAPACITY_MAH = 2000;
    // Charge currents by plug type: AC chargers and USB ports (wireless charges like USB).
    private static final double AC_CHARGE_MA = 1000;
    private static final double USB_CHARGE_MA = 500;
    private static final double NOMINAL_VOLTS = 3.8;

    /**
     * Zero until getBatteryCapacity first runs. After that it never changes for the life of the
     * process.
     */
    private static double capacityMah;

    public static int getScreenBrightness(Context context) {
        // 102 is returned when the setting is absent. At 102 the screen term of getAverageCurrent
        // is 60 mA, the same as automatic mode.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 102);
    }

    public static void setBrightness(Context context, int brightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                brightness);
    }

    public static boolean isAutoBrightness(Context context) {
        // A missing mode setting reads as manual, so the method then returns false.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void enableAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Drops the activity window's own brightness, so the window follows the system level.
     */
    public static void prepareBrightness(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }

    public static int getScreenOffTimeout(Context context) {
        // 60000 ms, one minute, is assumed when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    public static void setScreenTimeout(Context context, int timeoutMs) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                timeoutMs);
    }

    public static boolean isAutoRotationEnabled(Context context) {
        // A missing setting reads as 0, so rotation counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * 1 turns automatic rotation on, 0 off.
     */
    public static void setAutoRotation(Context context, int value) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                value);
    }

    /**
     * 1 when touch feedback is on, 0 when off.
     */
    public static int getHapticFeedbackSetting(Context context) {
        // A missing setting counts as on.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
    }

    public static void setHapticFeedbackEnabled(Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled ? 1 : 0);
    }

    public static boolean isAirplaneModeOn(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // From API 17 the airplane flag is kept in Settings.Global. Older releases keep it in
        // Settings.System.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Apps may not switch airplane mode: opens its settings screen.
     */
    public static void switchAirplaneMode(Context context) {
        openSettings(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    /**
     * One of the WifiManager.WIFI_STATE_* values (1 disabled, 3 enabled).
     */
    public static int getWifiState(Context context) {
        return getWifiManager(context).getWifiState();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        getWifiManager(context).setWifiEnabled(enabled);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter reports false.
        return adapter != null && adapter.isEnabled();
    }

    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter there is nothing to switch, so the call returns quietly.
        if (adapter == null) {
            return;
        }
        if (enabled) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /**
     * The ringer sounds (normal ringer mode).
     */
    public static boolean isRingEnabled(Context context) {
        return getAudioManager(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * Ring on is the normal ringer mode; ring off is vibrate mode when vibrateOn, else silent.
     */
    public static void setRingEnabled(Context context, boolean enabled, boolean vibrateOn) {
        int mode = AudioManager.RINGER_MODE_NORMAL;
        if (!enabled) {
            mode = vibrateOn ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT;
        }
        getAudioManager(context).setRingerMode(mode);
    }

    /**
     * The phone vibrates for calls: vibrate mode, or normal mode with vibrate when ringing.
     */
    public static boolean isVibrateEnabled(Context context) {
        int mode = getAudioManager(context).getRingerMode();
        return mode == AudioManager.RINGER_MODE_VIBRATE || (mode == AudioManager.RINGER_MODE_NORMAL
                && Settings.System.getInt(context.getContentResolver(),
                        Settings.System.VIBRATE_WHEN_RINGING, 0) == 1);
    }

    /**
     * Sets vibrate when ringing; with the ringer off (ringOff) also switches between vibrate and
     * silent mode.
     */
    public static void setVibrateEnabled(Context context, boolean enabled, boolean ringOff) {
        // The vibrate-when-ringing flag is written in every case. The ringer mode is changed only
        // with the ringer off, so a normal ringer stays normal.
        Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING,
                enabled ? 1 : 0);
        if (ringOff) {
            getAudioManager(context).setRingerMode(
                    enabled ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
        }
    }

    public static boolean isAutoSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static void setAutoSyncEnabled(boolean enabled) {
        // Master sync covers all accounts at once.
        ContentResolver.setMasterSyncAutomatically(enabled);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Apps may not switch GPS: opens the location settings screen when the state differs.
     */
    public static void setGpsEnabled(Context context, boolean enabled) {
        // Nothing opens when GPS is already in the wanted state.
        if (isGpsEnabled(context) != enabled) {
            openSettings(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }

    /**
     * ConnectivityManager.getMobileDataEnabled, called with args; false where the platform does
     * not let an app read it.
     */
    public static boolean isMobileDataEnabled(Context context, Object[] args) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            return (Boolean) manager.getClass().getMethod("getMobileDataEnabled")
                    .invoke(manager, args);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when switched; false where the platform lets no app switch mobile data (API 21+).
     * Where the platform has no setter, it opens the mobile network settings screen.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            manager.getClass().getMethod("setMobileDataEnabled", boolean.class)
                    .invoke(manager, enabled);
            return true;
        } catch (NoSuchMethodException e) {
            // Only a missing setter opens the settings screen. Any other failure, such as a
            // refused invoke, just returns false.
            openSettings(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tells observers of the system settings that a batch of changes was written.
     */
    public static void notifySettingsChanged(Context context) {
        context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
    }

    /**
     * The battery's design capacity in mAh, from the platform's power profile, else from the
     * charge counter, else a common value.
     */
    public static double getBatteryCapacity(Context context) {
        // A cached positive value is returned at once, so the lookups below run only on the first
        // call.
        if (capacityMah > 0) {
            return capacityMah;
        }
        double mah = 0;
        try {
            // PowerProfile is a hidden platform class reached by reflection. Any failure there
            // falls through with 0.
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            mah = (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Exception e) {
            mah = 0;
        }
        if (mah <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager manager = (BatteryManager) context.getSystemService(
                    Context.BATTERY_SERVICE);
            // Charge counter in µAh at the current percentage.
            int microAh = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            int percent = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (microAh > 0 && percent > 0) {
                // Scales the present charge up to 100 %: 1,500,000 µAh at 50 % gives 1500 × 100 /
                // 50 = 3000 mAh.
                mah = microAh / 1000.0 * 100 / percent;
            }
        }
        // When neither lookup gives a positive value, DEFAULT_CAPACITY_MAH is used. The result is
        // cached either way.
        capacityMah = mah > 0 ? mah : DEFAULT_CAPACITY_MAH;
        return capacityMah;
    }

    /**
     * Minutes to charge one percent: on AC (ac) or on USB or wireless.
     */
    public static double getChargeMinutesPerPercent(boolean ac) {
        // Uses the application context because callers pass none. Example: 3000 mAh gives 30 mAh
        // per percent. At the 1000 mA AC rate that takes 0.03 h, 1.8 min; at the 500 mA USB rate
        // it takes 3.6 min.
        double mahPerPercent = getBatteryCapacity(BatApplication.appContext) / 100;
        return mahPerPercent / (ac ? AC_CHARGE_MA : USB_CHARGE_MA) * 60;
    }

    public static long getChargeTimePerPercent(boolean ac) {
        // Converts minutes to ms: 1.8 min gives 108000 ms.
        return Math.round(getChargeMinutesPerPercent(ac) * 60000);
    }

    /**
     * Minutes one percent lasts in use, with the current drawn at the present settings.
     */
    public static double getDischargeMinutesPerPercent(Context context) {
        // Example: 3000 mAh and 155 mA (base 80, automatic brightness 60, Wi-Fi 15) give 30 / 155
        // × 60 ≈ 11.6 min per percent.
        return getBatteryCapacity(context) / 100 / getAverageCurrent(context) * 60;
    }

    public static long getDischargeTimePerPercent(Context context) {
        return Math.round(getDischargeMinutesPerPercent(context) * 60000);
    }

    /**
     * Time in ms that remainingMah (at volts) lasts at the present settings; with no remaining
     * charge known yet it is worked out from level. Equals level times the time per percent at the
     * nominal voltage.
     */
    public static long estimateRemainingTime(Context context, int level, int remainingMah,
            double volts) {
        // A remainingMah of 0 or less falls back to the level's share of capacity: level 50 of
        // 3000 mAh gives 1500 mAh.
        double mah = remainingMah > 0 ? remainingMah : getBatteryCapacity(context) * level / 100;
        double energy = mah * (volts > 0 ? volts : NOMINAL_VOLTS);
        double power = getAverageCurrent(context) * NOMINAL_VOLTS;
        // mAh·V over mA·V is hours, and 3600000 turns hours into ms. 1500 mAh at 3.8 V against 155
        // mA gives 1500 / 155 ≈ 9.68 h ≈ 34838710 ms.
        return Math.round(energy / power * 3600000);
    }

    /**
     * The broadcast's temperature, in tenths of a degree, in °C: 315 gives 31.5.
     */
    public static double toCelsius(int temperature) {
        return temperature / 10.0;
    }

    /**
     * The broadcast's voltage in V: mV as most devices report (4200 gives 4.2); devices that
     * report centivolts or volts are scaled alike.
     */
    public static double toVolts(int voltage) {
        // Values below 10 are taken as volts already. Zero and negative values also pass through
        // unchanged.
        if (voltage < 10) {
            return voltage;
        }
        return voltage < 1000 ? voltage / 100.0 : voltage / 1000.0;
    }

    public static String getPlugTypeText(int plugged, Context context) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return context.getString(R.string.plugged_ac);
            case BatteryManager.BATTERY_PLUGGED_USB:
                return context.getString(R.string.plugged_usb);
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return context.getString(R.string.plugged_wireless);
            // An unplugged state or an unknown plug code gives an empty string.
            default:
                return "";
        }
    }

    /**
     * Average current in use (mA): a base load, the screen at its brightness, and each radio
     * that is on.
     */
    private static double getAverageCurrent(Context context) {
        double current = 80;
        // Manual brightness scales linearly up to 150 mA: 255 gives 150 and 102 gives 60.
        // Automatic mode counts a flat 60.
        current += isAutoBrightness(context) ? 60 : getScreenBrightness(context) * 150 / 255.0;
        // Only the fully enabled state counts. The enabling and disabling states add nothing.
        if (getWifiState(context) == WifiManager.WIFI_STATE_ENABLED) {
            current += 15;
        }
        if (isBluetoothEnabled()) {
            current += 10;
        }
        if (isGpsEnabled(context)) {
            current += 25;
        }
        if (isAutoSyncEnabled()) {
            current += 10;
        }
        return current;
    }

    private static void openSettings(Context context, String action) {
        Intent intent = new Intent(action);
        // The new-task flag lets the screen start from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static WifiManager getWifiManager(Context context) {
        // The service is fetched through the application context, whatever context is passed, so
        // the manager is not tied to an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
    }

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
