/*
 * Checks the smart-mode path end to end: with the switch on and a 30% threshold, a discharging
 * report at 31% starts nothing, while one at 30% starts SwitchModeReminderActivity for the Prolong
 * mode, and letting the reminder's countdown run out applies that mode. Two saver modes are seeded
 * into a freshly released database. The battery service is created so the battery broadcasts have
 * a listener. The main looper's fake clock drives the countdown. The database helper is released
 * before and after so other tests never see these rows.
 */
package com.calnevio.battery.receiver;

import static com.calnevio.battery.trickle.TrickleManagerTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.calnevio.battery.activity.SwitchModeReminderActivity;
import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.database.DaoSaverModeBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.service.PowerSaverBatteryService;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.doctor.power.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmartModeManagerTest {

    @Test
    public void fallingToThresholdOpensReminderWhoseCountdownAppliesProlong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OrmDBHelper.forceRelease();
        DaoSaverModeBean dao = OrmDBHelper.getHelper().getSaverModeBeanDao();
        SaverModeBean mode = new SaverModeBean();
        mode.modeName = "Prolong";
        mode.lightness = 20;
        mode.timeOut = 15;
        // The first row is Prolong, with brightness 20 and a 15 s timeout; the same object is then
        // changed and inserted again as the used Default Mode with 60 s, and later reads go
        // through the DAO lookups, not this object.
        dao.insert(mode);
        mode.modeType = 1;
        mode.isUsed = true;
        mode.modeName = "Default Mode";
        mode.timeOut = 60;
        dao.insert(mode);
        // Starting at 60000 ms lets the later check for 15000 show that Prolong's 15 s timeout was
        // applied, converted to milliseconds.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);

        ServiceController<PowerSaverBatteryService> service =
                Robolectric.buildService(PowerSaverBatteryService.class).create();
        try {
            // The switch and threshold are written to the config file before the on broadcast is
            // sent.
            PreferenceHelper.putValue(app, "config", "smart_mode_off_on", true);
            PreferenceHelper.putValue(app, "config", "smart_mode_percent", 30);
            app.sendBroadcast(new Intent("broadcast_smart_mode_on"));
            // Status 3 is discharging and plugged 0 is unplugged; 31 is above the threshold, so no
            // screen may open yet.
            battery(app, 31, 3, 0);
            assertNull(shadowOf(app).getNextStartedActivity());
            // 30 equals the threshold and must open the reminder, so the trigger fires at the
            // percent itself, not only below it.
            battery(app, 30, 3, 0);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(SwitchModeReminderActivity.class.getName(), started.getComponent().getClassName());
            long prolongId = dao.getProlongSaverModeBean().id;
            // The extras carry the target mode's id and the currently used mode's id, each checked
            // against the DAO's own lookup; -1 is returned if the extra is absent.
            assertEquals(prolongId, started.getLongExtra("mode_id", -1));
            assertEquals(dao.getDefaultSaverModeBean().id, started.getLongExtra("current_mode_id", -1));

            SwitchModeReminderActivity reminder =
                    Robolectric.buildActivity(SwitchModeReminderActivity.class, started).setup().get();
            assertEquals("Switch to: Prolong", text(reminder, R.id.mode_text));
            assertEquals(View.VISIBLE, reminder.findViewById(R.id.rl_timeout).getVisibility());
            assertEquals("15s", text(reminder, R.id.tv_timeout));
            assertEquals(View.GONE, reminder.findViewById(R.id.rl_haptic).getVisibility());
            // After 5.5 s of looper time the countdown text reads 5s and Prolong must still be
            // unused, so nothing is applied before the countdown ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
            assertEquals("5s", text(reminder, R.id.tv_time));
            assertFalse(dao.getProlongSaverModeBean().isUsed);

            // Another 7 s, 12.5 s in all, runs past the end; then Prolong is used, Default is not,
            // the timeout setting is 15000 and the reminder is closing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertTrue(dao.getProlongSaverModeBean().isUsed);
            assertFalse(dao.getDefaultSaverModeBean().isUsed);
            assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
            assertTrue(reminder.isFinishing());
        } finally {
            // Destroying the service first stops it reacting to later broadcasts; the helper
            // release then drops this test's database.
            service.destroy();
            OrmDBHelper.forceRelease();
        }
    }

    /**
     * Casts to TextView, so an id whose view is not a TextView throws ClassCastException.
     */
    private static String text(SwitchModeReminderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
