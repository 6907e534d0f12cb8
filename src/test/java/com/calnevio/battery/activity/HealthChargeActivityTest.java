/*
 * Drives HealthChargeActivity through one charging session under Robolectric, using the battery
 * helper from TrickleManagerTest. It first sends level updates, then a countdown broadcast, then a
 * stop broadcast. After each stage it checks the percentage text, the progress bar, the
 * highlighted step row and the remaining-time fields. The stages must run in this order, because
 * each one starts from the state the previous one left in the same activity.
 */
package com.calnevio.battery.activity;

import static com.calnevio.battery.trickle.TrickleManagerTest.battery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.doctor.power.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthChargeActivityTest {

    @Test
    public void showsStepTimesCountdownAndCompletion() {
        Application app = RuntimeEnvironment.getApplication();
        // The shared OrmDBHelper is force-released before the activity is built, so a helper still
        // held by an earlier test in this JVM is let go first.
        OrmDBHelper.forceRelease();
        HealthChargeActivity a = Robolectric.buildActivity(HealthChargeActivity.class).setup().get();

        // At 50% the speed step is the lit row and the bar animates at progress 50.
        battery(app, 50, 2, 1);
        assertEquals("50%", a.powerPercentText.getText().toString());
        assertTrue(a.chargeProgressBar.isAnimating());
        assertEquals(50f, a.chargeProgressBar.getProgress(), 0);
        assertStep(a, R.id.include_charge_step_speed);
        assertEquals(app.getString(R.string.quick_charge_title1), a.remainTimeText.getText().toString());
        // The expected minutes come from the remaining 50 percent times the per-percent charge
        // rate, split into hours and minutes. A split of {1, 40} expects the minute text "40" and
        // a visible hour field; a split of {0, 5} expects "05" and a hidden hour field.
        long[] t = ChargeTimeCalculator.toHoursAndMinutes(BatteryTimeUtil.getChargeMinutesPerPercent(true) * 50);
        assertEquals(String.format("%02d", t[1]), a.timeMinuteText.getText().toString());
        assertEquals(t[0] == 0 ? View.GONE : View.VISIBLE, a.timeHourText.getVisibility());

        // At 100% the trickle step takes over with a fixed 15 minutes left, so the hour field is
        // hidden.
        battery(app, 100, 5, 1);
        assertStep(a, R.id.include_charge_step_trickle);
        assertEquals(app.getString(R.string.quick_charge_title3), a.remainTimeText.getText().toString());
        assertEquals("15", a.timeMinuteText.getText().toString());
        assertEquals(View.GONE, a.timeHourText.getVisibility());

        app.sendBroadcast(new Intent("update_countdown_action").putExtra("countdown_extra", 7));
        // The receiver runs on the main looper, so the looper is drained before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07", a.timeMinuteText.getText().toString());

        // The stop broadcast ends the session: the time block is hidden, the completion text
        // shows, the bar stops animating and no step is lit.
        app.sendBroadcast(new Intent("stop_trickle_action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.timeLayout.getVisibility());
        assertEquals(View.VISIBLE, a.chargeCompleteText.getVisibility());
        assertEquals("Charge complete", a.chargeCompleteText.getText().toString());
        assertFalse(a.chargeProgressBar.isAnimating());
        assertStep(a, 0);
    }

    /** Only the given step's text is highlighted; 0 means none. */
    private static void assertStep(HealthChargeActivity a, int stepId) {
        int[] steps = { R.id.include_charge_step_speed, R.id.include_charge_step_continues,
                R.id.include_charge_step_trickle };
        for (int step : steps) {
            TextView text = (TextView) a.findViewById(step).findViewById(R.id.text_charge_mode_des);
            // The chosen step must show whitesmoke and the others charging_font_color. Passing 0
            // matches no resource id, so all three rows are then expected in the normal colour.
            int color = a.getResources().getColor(step == stepId ? R.color.whitesmoke : R.color.charging_font_color);
            assertEquals(color, text.getCurrentTextColor());
        }
    }
}
