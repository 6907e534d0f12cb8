/*
 * Checks the saver-mode screen, which has a list of two stored modes, Prolong and Default, and a
 * smart tab. Applying a mode from its dialog rewrites brightness, timeout, vibrate, Wi-Fi,
 * Bluetooth and sync. The smart tab holds an on/off switch, a seek bar and a sliding tab marker.
 * Modes live in the database behind OrmDBHelper, so reopening the screen shows what an earlier
 * click saved; the smart switch and seek bar also survive a finish and reopen. open() builds the
 * activity and drains the main looper before any assertion.
 */
package com.calnevio.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.database.DaoSaverModeBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.view.ModeDeactivateDialog;
import com.calnevio.battery.view.SaverModeDialog;
import com.calnevio.battery.view.SlidingView;
import com.doctor.power.saver.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaverModeActivityTest {

    @After
    public void closeDb() {
        // Runs after every test, whether it passed or failed.
        OrmDBHelper.forceRelease();
    }

    private static SaverModeActivity open() {
        SaverModeActivity activity = Robolectric.setupActivity(SaverModeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SaverModeBean row(SaverModeActivity activity, int position) {
        // The bean is read from the adapter rather than from the row view, so the row need not be
        // laid out.
        return (SaverModeBean) ((ListView) activity.findViewById(R.id.list)).getAdapter().getItem(position);
    }

    @Test
    public void seedsListsAppliesProlongAndOpensInUseDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // The starting settings are brightness 200, a 60 s timeout, vibrate when ringing, Wi-Fi
        // off, Bluetooth on and sync on, and Prolong is expected to flip each of them.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Settings.System.putInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, 1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);

        SaverModeActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The first open seeds exactly two modes, with Default in use.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Prolong", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mode_name)).getText().toString());
        assertEquals("Default", row(activity, 1).modeName);
        assertFalse(row(activity, 0).isUsed);
        assertTrue(row(activity, 1).isUsed);

        // Clicking the unused Prolong row opens the apply dialog rather than the deactivate
        // dialog, and its ok button applies the mode.
        shadowOf(list).performItemClick(0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ModeDeactivateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        // After applying, brightness has gone from 200 to 51 and the timeout from 60 s to 15 s,
        // vibrate and Bluetooth are off, Wi-Fi is on and sync is off.
        assertEquals(51, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertFalse(BatteryTimeUtil.isVibrateEnabled(app));
        assertTrue(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // The in-use flag has moved from Default to Prolong.
        assertTrue(row(activity, 0).isUsed);
        assertFalse(row(activity, 1).isUsed);

        activity.finish();
        activity = open();
        // Reopening does not seed again: there are still two rows, and Prolong is stored as in
        // use.
        DaoSaverModeBean dao = OrmDBHelper.getHelper().getSaverModeBeanDao();
        assertEquals(2, dao.getSaverModeBeanCount());
        assertTrue(dao.getProlongSaverModeBean().isUsed);
        assertFalse(dao.getDefaultSaverModeBean().isUsed);
        assertTrue(row(activity, 0).isUsed);
        // Clicking the mode that is now in use opens ModeDeactivateDialog instead.
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ModeDeactivateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
    @Test
    public void smartTabFollowsPageKeepsSwitchAndBarAndBroadcasts() {
        SaverModeActivity activity = open();
        TextView modesTab = (TextView) activity.findViewById(R.id.tv_mode_setting);
        TextView smartTab = (TextView) activity.findViewById(R.id.tv_smart_saver);
        int green = activity.getResources().getColor(R.color.save_mode_line_color);
        smartTab.performClick();
        // One second of looper time lets the page switch finish before the colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The marker scrolls in computeScroll, which runs when the window draws.
        View decor = activity.getWindow().getDecorView();
        // The whole decor view is drawn onto a window-sized bitmap so that computeScroll runs and
        // moves the marker.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(green, smartTab.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.text_first_level_color), modesTab.getCurrentTextColor());
        // The marker has scrolled by minus half the screen width, which puts it under the
        // right-hand tab.
        assertEquals(-activity.getScreenWidth() / 2, activity.findViewById(R.id.slidingView).getScrollX());

        // linear_Cover is shown while smart mode is off.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_Cover).getVisibility());
        activity.findViewById(R.id.power_relat_off_on).performClick();
        List<android.content.Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast sent is checked, so earlier broadcasts from setup do not matter.
        assertEquals("broadcast_smart_mode_on", sent.get(sent.size() - 1).getAction());
        SeekBar bar = (SeekBar) activity.findViewById(R.id.mySeekBar);
        // The bar starts at 30; at its maximum it reads "50%".
        assertEquals(30, bar.getProgress());
        bar.setProgress(bar.getMax());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.mySeekBar_text)).getText().toString());
        bar.setProgress(5);

        activity.finish();
        activity = open();
        // After reopening, the cover is gone because smart mode was left on, and progress 5 reads
        // "15%".
        assertEquals(View.GONE, activity.findViewById(R.id.linear_Cover).getVisibility());
        assertEquals(5, ((SeekBar) activity.findViewById(R.id.mySeekBar)).getProgress());
        assertEquals("15%", ((TextView) activity.findViewById(R.id.mySeekBar_text)).getText().toString());
        activity.findViewById(R.id.power_relat_off_on).performClick();
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("broadcast_smart_mode_off", sent.get(sent.size() - 1).getAction());

        // The marker's bar is laid out inside the marker, wherever the marker itself stands.
        SlidingView marker = new SlidingView(activity, null);
        marker.addView(new View(activity));
        // The marker is laid out as 100x50 at (10, 20). Its child is expected at (0, 0, 50, 50),
        // which is half the width and the full height in the marker's own coordinates.
        marker.layout(10, 20, 110, 70);
        assertEquals(new Rect(0, 0, 50, 50), new Rect(marker.getChildAt(0).getLeft(), marker.getChildAt(0).getTop(),
                marker.getChildAt(0).getRight(), marker.getChildAt(0).getBottom()));
    }

    @Test
    public void recreatedScreenKeepsBothTabsWorking() {
        ActivityController<SaverModeActivity> controller = Robolectric.buildActivity(SaverModeActivity.class).setup();
        // recreate() runs a full destroy and create, after which both the switch and the list must
        // still respond.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SaverModeActivity activity = controller.get();
        activity.findViewById(R.id.power_relat_off_on).performClick();
        List<android.content.Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("broadcast_smart_mode_on", sent.get(sent.size() - 1).getAction());
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        // Item 0 opening SaverModeDialog shows that the list's click handling is wired on the
        // recreated screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaverModeDialog);
    }
}
