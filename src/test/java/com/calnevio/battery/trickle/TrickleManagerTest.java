/*
 * Tests the trickle-charge countdown run while PowerSaverBatteryService is alive, and supplies the
 * battery() helper that other tests import. A receiver collects the countdown and stop broadcasts
 * in order. A charging report at 99% starts nothing. A full report at 100% while plugged sends one
 * countdown per minute from 14 down to 1, then a stop that sets trickle_is_finish. Unplugging
 * clears the flag and leaves trickle_TIME at 15.
 */
package com.calnevio.battery.trickle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.calnevio.battery.activity.BatApplication;
import com.calnevio.battery.service.PowerSaverBatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrickleManagerTest {

    /**
     * Sent sticky so anything registering for battery changes later still reads the last report;
     * scale 100 makes level a percent, and idling the main looper delivers it before the helper
     * returns.
     */
    public static void battery(Context app, int level, int status, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", 100).putExtra("status", status).putExtra("plugged", plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countsDownAtFullWhilePluggedAndResetsOnUnplug() {
        Application app = RuntimeEnvironment.getApplication();
        // Filled on the main looper as broadcasts arrive; the test reads it only after idling, so
        // no locking is needed.
        final List<Intent> got = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter("update_countdown_action");
        filter.addAction("stop_trickle_action");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);
        ServiceController<PowerSaverBatteryService> service =
                Robolectric.buildService(PowerSaverBatteryService.class).create();
        try {
            // Status 2 is charging and plugged 1 is AC; the last power level is recorded at once
            // as 99.
            battery(app, 99, 2, 1);
            assertEquals(99.0, BatApplication.getLastPower(), 0);
            // Five minutes at 99% give no broadcast: the countdown starts only at full.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertTrue(got.isEmpty());

            // Status 5 is full; 14 minutes give 14 ticks counting 14 down to 1, and the flag is
            // still unset.
            battery(app, 100, 5, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
            assertEquals(14, got.size());
            assertEquals(14, got.get(0).getIntExtra("countdown_extra", -1));
            assertEquals(1, got.get(13).getIntExtra("countdown_extra", -1));
            assertFalse(finished(app));

            // Five more minutes add only one broadcast, the stop, so nothing follows it and the
            // flag is now set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertEquals(15, got.size());
            assertEquals("stop_trickle_action", got.get(14).getAction());
            assertTrue(finished(app));

            // Unplugged and discharging clears the flag, while the countdown length stays at 15.
            battery(app, 100, 3, 0);
            assertFalse(finished(app));
            assertEquals(15, PreferenceHelper.getValue(app, "config", "trickle_TIME", Integer.class, -1));
        } finally {
            // Destroying the service stops it reacting to broadcasts sent by later tests.
            service.destroy();
        }
    }

    private static boolean finished(Context app) {
        // An absent flag reads as false.
        return (Boolean) PreferenceHelper.getValue(app, "config", "trickle_is_finish", Boolean.class, false);
    }
}
