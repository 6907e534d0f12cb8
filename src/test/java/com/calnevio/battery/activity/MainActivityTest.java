/*
 * Exercises the main screen end to end under Robolectric, always entering it through start().
 * start() builds the splash screen, checks that it started PowerSaverBatteryService, advances the
 * main looper by 2 s, and then builds MainActivity from the intent the splash screen issued. Each
 * test first arranges system state: sticky battery broadcasts, Settings.System values, the ringer
 * mode, installed packages and running processes, or ad strategy rows. It then reads back texts,
 * icons, colours and started activities through the small helpers. The state is set before start()
 * because the screen reads it while opening.
 */
package com.calnevio.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.service.PowerSaverBatteryService;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.calnevio.battery.view.BatteryProgressBar;
import com.doctor.power.saver.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so these are fresh per test; settings is the
     * resolver that every Settings.System value is written to and read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = app.getContentResolver();

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs every task that falls due, so idle(0) only
        // runs tasks already queued for now.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Starts the app as the launcher does: the splash screen opens the main screen after 2 s. */
    private MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PowerSaverBatteryService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The splash screen waits 2 s; once the looper has covered that time, the main screen's
        // intent is the next started activity.
        idle(2000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the splash screen's intent passes its extras on; the 100 ms idle lets work
        // posted during setup run before callers assert.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(100);
        return main;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(MainActivity a, int id) {
        // getCreatedFromResId gives the drawable's resource id, so toggles are compared against
        // R.drawable constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int color(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static int stateColor(MainActivity a, int colorList) {
        // An unpressed toggle text shows the colour list's default colour, so that colour is the
        // expected value.
        return a.getResources().getColorStateList(colorList).getDefaultColor();
    }

    private static Intent battery(int level, int status, int plugged) {
        // A scale of 100 makes level equal the percentage. The temperature is in tenths of a
        // degree, so 315 reads as 31.5°C, and the voltage is in millivolts, so 4200 reads as 4.2V.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
                .putExtra("status", status).putExtra("plugged", plugged)
                .putExtra("voltage", 4200).putExtra("temperature", 315);
    }

    @Test
    public void batteryPanelFollowsTheBatteryBroadcast() {
        // The system keeps the last battery broadcast: the panel is filled as the screen opens.
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        MainActivity a = start();
        assertEquals("50%", text(a, R.id.tv_power_percentage));
        assertEquals("31.5\u00b0C", text(a, R.id.tv_battery_temperature));
        assertEquals("4.2V", text(a, R.id.tv_battery_voltage));
        // The cast binds before the division, so a reported capacity of 3001.7 becomes 3001 and
        // then 1500, giving "1500mAh" at 50%.
        assertEquals((int) BatteryTimeUtil.getBatteryCapacity(a) / 2 + "mAh", text(a, R.id.tv_power_remaind));
        assertEquals(50f, ((BatteryProgressBar) a.findViewById(R.id.progressbig)).getProgress(), 0f);
        assertEquals(a.getString(R.string.notification_content_time), text(a, R.id.tv_time_remaind));
        assertEquals(View.GONE, a.findViewById(R.id.tv_charge_tip).getVisibility());
        // The minutes field is always zero-padded to two digits.
        assertEquals(2, text(a, R.id.tv_time_minute).length());

        // On the charger the tip names the plug; at 100% after trickle charging the panel says full.
        a.sendBroadcast(battery(80, BatteryManager.BATTERY_STATUS_CHARGING, 1));
        // idle(0) delivers the broadcast to the screen's receiver before the tip is read.
        idle(0);
        // A plugged value of 1 is expected to show the plugged_ac text.
        assertEquals(a.getString(R.string.plugged_ac), text(a, R.id.tv_charge_tip));
        assertEquals(a.getString(R.string.notification_content_charging), text(a, R.id.tv_time_remaind));
        // The trickle_is_finish flag in the "config" preferences is what lets a full battery
        // switch the panel to the completion text.
        PreferenceHelper.putValue(a, "config", "trickle_is_finish", true);
        a.sendBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL, 1));
        idle(0);
        assertEquals(View.GONE, a.findViewById(R.id.ll_time).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_charge_complete).getVisibility());
    }

    @Test
    public void togglesChangeTheirSettingIconAndColour() {
        // The test starts with rotation off, a 15 s timeout and a normal ringer, so each click
        // below moves one step from a known state.
        Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        MainActivity a = start();
        assertEquals(R.drawable.settings_app_rotation_off, icon(a, R.id.toggle_rotation_img));

        // The click writes the system setting and swaps the icon and colour at once, so no looper
        // run is needed.
        a.findViewById(R.id.toggle_rotation).performClick();
        assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(R.drawable.settings_app_rotation_on, icon(a, R.id.toggle_rotation_img));
        assertEquals(stateColor(a, R.color.open_status_color), color(a, R.id.toggle_rotation_text));

        // The screen timeout cycles 15 s, 1 min, 10 min.
        a.findViewById(R.id.toggle_timeout).performClick();
        a.findViewById(R.id.toggle_timeout).performClick();
        // Two clicks from 15 s pass through 1 min and land on 10 min, which is 600000 ms.
        assertEquals(600000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(R.drawable.settings_app_screentimeout_10min, icon(a, R.id.toggle_timeout_img));

        // Ringer off without vibrate is silent mode.
        a.findViewById(R.id.toggle_ring).performClick();
        // One click from the normal ringer goes straight to silent.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.settings_app_ring_off, icon(a, R.id.toggle_ring_img));
        assertEquals(stateColor(a, R.color.close_status_color), color(a, R.id.toggle_ring_text));
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity a = start();
        // Tiles and screens are paired by index. Each check takes the started intent off the
        // queue, so the next click is judged alone; the battery-info tile opens
        // PhoneCoolerActivity.
        int[] tiles = {R.id.ll_health_charge, R.id.ll_saver_mode, R.id.ll_battery_info, R.id.ll_optimize};
        Class<?>[] screens = {HealthChargeActivity.class, SaverModeActivity.class,
                PhoneCoolerActivity.class, BatteryOptimizeActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void badgeCountsSettingsIssuesPlusKillableApps() throws Exception {
        // Manual brightness, a 1 min timeout and auto sync are issues; Bluetooth off is not.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // Global auto sync is switched on, which counts as an issue.
        ContentResolver.setMasterSyncAutomatically(true);
        BluetoothAdapter.getDefaultAdapter().disable();
        // Two user apps run; the one cleaned a minute ago is not counted again.
        ArrayList<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        // Both packages are installed so they resolve as user apps.
        for (String name : Arrays.asList("com.example.game", "com.example.chat")) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            // The pids become 1000 and 1001, so the two processes stay distinct.
            running.add(new ActivityManager.RunningAppProcessInfo(name, 1000 + running.size(), null));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
        // The clean cache records the chat app as cleaned 60 s ago, so only the game app should
        // count as killable.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("save_battery_cache",
                "[{\"key_package\":\"com.example.chat\",\"key_time\":" + (System.currentTimeMillis() - 60000) + "}]").commit();

        MainActivity a = start();
        TextView badge = (TextView) a.findViewById(R.id.tv_optimize_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge may be filled by work off the main thread, so the loop polls up to 100 times,
        // sleeping 20 ms and running 100 ms of looper time each round. The expected "4" is three
        // settings issues plus one app.
        for (int i = 0; i < 100 && !"4".equals(badge.getText().toString()); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals("4", badge.getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() throws Exception {
        MainActivity a = start();
        // The first press only shows the quithint toast.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.quithint), ShadowToast.getTextOfLatestToast());
        // Sleeping past 2 s makes the next press count as a first press again.
        Thread.sleep(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // The looper is not run again: the exit runnable would end the test JVM.
        assertTrue(a.isFinishing());
    }

    @Test
    public void adSlotShowsTheNativeAdUnlessTheStrategyPutsAdmobFirst() {
        MainActivity a = start();
        // With no strategy row inserted yet, the native slot shows the "Sample ad" title and
        // view_space_1 is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_fb_ads).getVisibility());
        assertEquals("Sample ad", text(a, R.id.nativeAdTitle));
        assertEquals(View.GONE, a.findViewById(R.id.view_space_1).getVisibility());

        AdStrategyBean admobFirst = new AdStrategyBean();
        // The id joins the position, type and source values in the form "1_2_3".
        admobFirst.id = "1_2_3";
        admobFirst.positionID = 1;
        admobFirst.adType = 2;
        admobFirst.adSource = 3;
        admobFirst.priority = 1;
        OrmDBHelper.getHelper().getAdStrategyBeanDao().insert(admobFirst);
        // This second screen is built directly, without the splash screen, so it reads the new row
        // as it is created and shows the fl_admob frame instead of the native slot.
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertEquals(View.VISIBLE, b.findViewById(R.id.fl_admob).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.ll_fb_ads).getVisibility());
    }

    @Test
    public void pullUpLoadsAnInterstitialAndEndsTheRefresh() {
        MainActivity a = start();
        PullToRefreshScrollView list = (PullToRefreshScrollView) a.findViewById(R.id.lv_base_list);
        // The inner scroll view is scrolled to its end so that a pull-up can start the footer
        // refresh.
        list.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // Down, the drag starts, a short pull, a long pull past the footer, release.
        float[] ys = {400, 370, 360, 10, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // All events share the down time t and are spaced 10 ms apart at x = 200.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 200, ys[i], 0));
        }
        // The release starts a refresh, and an interstitial is already being loaded.
        assertTrue(list.isRefreshing());
        assertNotNull(a.admobInterstitial);
        // After 6 s of looper time the refresh has ended and the ad is marked as displayed.
        idle(6000);
        assertFalse(list.isRefreshing());
        assertTrue(a.adDisplayed);
    }
}
