package com.calnevio.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calnevio.battery.trickle.PrefUtils;
import com.calnevio.battery.view.LevelUpDialog;
import com.doctor.power.saver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizeTest {
    private Application app;

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void install(String pkg, String label, boolean system, int pid, List<RunningAppProcessInfo> procs) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        procs.add(new RunningAppProcessInfo(pkg, pid, null));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        List<RunningAppProcessInfo> procs = new ArrayList<RunningAppProcessInfo>();
        install("com.vendor.system", "System thing", true, 11, procs);
        install("com.google.android.gms", "Services", false, 12, procs); // on the ignore list
        install("com.example.game", "Game", false, 13, procs);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(procs);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000));
    }

    /** Starts the optimize screen and waits for the scan thread and its handler messages. */
    private BatteryOptimizeActivity scan() throws InterruptedException {
        BatteryOptimizeActivity activity = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.optimizeAdapter == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        return activity;
    }

    /** The row views of the scan list, each as its texts joined. */
    private static List<View> rows(BatteryOptimizeActivity activity, List<String> texts) {
        ListAdapter adapter = activity.optimizeAdapter;
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.powerConsumptionList);
            views.add(row);
            texts.add(text(row));
        }
        return views;
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String s = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s += text(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    @Test
    public void scanListsTheThirdPartyAppAndTheSettingsThatApply() throws Exception {
        BatteryOptimizeActivity activity = scan();
        List<String> texts = new ArrayList<String>();
        rows(activity, texts);
        String all = texts.toString();
        assertTrue(all, all.contains("Stop 1 running apps Game"));
        assertFalse(all, all.contains("System thing") || all.contains("Services"));
        assertTrue(all, all.contains("auto rotation") && all.contains("screen timeout"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayout_battery).getVisibility());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.energy_percent)).getText().toString());
    }

    @Test
    public void cleanSwitchesSettingsOffStopsAppRecordsAndOpensResult() throws Exception {
        BatteryOptimizeActivity activity = scan();
        List<String> texts = new ArrayList<String>();
        List<View> views = rows(activity, texts);
        for (int i = 0; i < views.size(); i++) {
            if (!activity.optimizeAdapter.isSectionHeader(i)) views.get(i).performClick();
        }
        activity.findViewById(R.id.bt_Normal).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_list).getVisibility());
        idle(5000);

        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        ActivityManager am = (ActivityManager) app.getSystemService(ActivityManager.class);
        assertTrue(shadowOf(am).isPackageForceStopped("com.example.game"));
        String cache = PrefUtils.getPreferences(app).getString("save_battery_cache", "");
        assertTrue(cache, cache.contains("\"key_package\":\"com.example.game\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeResultActivity.class.getName(), next.getComponent().getClassName());
        long saved = next.getLongExtra("save_time", 0);
        assertTrue("saved " + saved, saved >= 20000);

        OptimizeResultActivity result = Robolectric.buildActivity(OptimizeResultActivity.class, next).setup().get();
        assertEquals(result.formatDuration(saved / 1000),
                ((TextView) result.findViewById(R.id.current_clean_size)).getText().toString());

        // The stopped app is recorded, so the next scan leaves it out.
        texts.clear();
        rows(scan(), texts);
        assertFalse(texts.toString(), texts.toString().contains("Game"));
    }

    @Test
    public void scanWithNothingToOptimizeGoesStraightToResult() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class))
                .setProcesses(new ArrayList<RunningAppProcessInfo>());
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        ContentResolver.setMasterSyncAutomatically(false);
        BatteryOptimizeActivity activity = scan();
        assertTrue(activity.optimizeAdapter.isResultEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getLongExtra("save_time", -1));
    }

    private OptimizeResultActivity result(long saveTimeMs) {
        Intent intent = new Intent(app, OptimizeResultActivity.class).putExtra("save_time", saveTimeMs);
        OptimizeResultActivity activity = Robolectric.buildActivity(OptimizeResultActivity.class, intent).setup().get();
        idle(4000);
        return activity;
    }

    @Test
    public void totalGrowsAcrossCleansAndPassingTheLevelShowsLevelUp() {
        OptimizeResultActivity first = result(3600 * 1000L);
        assertEquals("1 h 0 min", ((TextView) first.findViewById(R.id.second_panel_text)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        OptimizeResultActivity second = result(1800 * 1000L + 60 * 1000L);
        assertEquals(5460L, (long) second.getTotalSaveTime());
        assertEquals("1 h 31 min", ((TextView) second.findViewById(R.id.second_panel_text)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.result_info_layout).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.result_view).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // Past the first level (2 h): the dialog shows once and the next level is stored.
        result(1800 * 1000L);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LevelUpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("50", PrefUtils.getPreferences(app).getString("next_level", "25"));
        ShadowDialog.getLatestDialog().dismiss();
        result(60 * 1000L);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cleanWithNothingSelectedSaysSo() throws Exception {
        BatteryOptimizeActivity activity = scan();
        activity.findViewById(R.id.bt_Normal).performClick();
        assertEquals(app.getString(R.string.activity_savebattery_no_item), ShadowToast.getTextOfLatestToast());
        idle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.clean_list).getVisibility());
    }
}
