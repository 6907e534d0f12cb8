/*
 * Covers the phone-cooler flow. PhoneCoolerActivity runs a scan animation in PhoneScanView and,
 * after five seconds, starts CoolerResultActivity and finishes itself. The result screen shows a
 * temperature drop, or a cooling notice on a repeat visit, and ends with a result card, an ad view
 * and a level-up dialog. Every wait is in main-looper time through idle, and the last scan time
 * kept under scan_phone_time in the "config" preferences links one result screen to the next.
 */
package com.calnevio.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.calnevio.battery.trickle.PreferenceHelper;
import com.calnevio.battery.view.LevelUpDialog;
import com.calnevio.battery.view.PhoneScanView;
import com.doctor.power.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class PhoneCoolerTest {

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static CoolerResultActivity result() {
        return Robolectric.buildActivity(CoolerResultActivity.class).setup().get();
    }

    private static String dropText(CoolerResultActivity activity) {
        // Each read first runs 1.5 s of looper time so the drop text is set before it is read.
        idle(1500);
        return ((TextView) activity.findViewById(R.id.tv_drop_temp)).getText().toString();
    }

    @Test
    public void scanScreenDrawsAndOpensResultAfterFiveSeconds() {
        PhoneCoolerActivity activity = Robolectric.buildActivity(PhoneCoolerActivity.class).setup().get();
        PhoneScanView scanView = (PhoneScanView) activity.findViewById(R.id.scan_view);
        idle(300);
        assertTrue(scanView.scanning);
        // Drawing onto a 480x640 bitmap runs the view's drawing code, after which scanAnimator is
        // expected to exist.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        scanView.draw(canvas);
        assertTrue(scanView.scanAnimator != null);
        // At 4.3 s into the scan no result has started yet; one more second passes the five-second
        // mark.
        idle(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoolerResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        CoolerResultActivity result = Robolectric.buildActivity(CoolerResultActivity.class, next).setup().get();
        // The drop is expected between 0.1 and 0.9 degrees with one decimal.
        assertTrue(dropText(result).matches("Dropped 0\\.[1-9]°C"));
        // The snow scene is drawn only to show that it renders without throwing.
        result.findViewById(R.id.snow_scene).draw(canvas);
    }

    @Test
    public void leavingTheScanEarlyOpensNoResult() {
        ActivityController<PhoneCoolerActivity> controller = Robolectric.buildActivity(PhoneCoolerActivity.class).setup();
        idle(2000);
        // The title is clicked and the activity destroyed 2 s into the scan. The following 5 s of
        // looper time would pass the delay, so nothing may start.
        controller.get().findViewById(R.id.ll_title).performClick();
        controller.pause().stop().destroy();
        idle(5000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void visitWithinFiveMinutesOfLastScanShowsCooling() {
        // The first visit shows a drop and records the scan time; a second visit within five
        // minutes shows "Cooling... " instead.
        assertTrue(dropText(result()).startsWith("Dropped"));
        assertEquals("Cooling... ", dropText(result()));

        // An older scan counts as a new one and becomes the last scan time.
        long old = System.currentTimeMillis() - 301000;
        // 301 s is just past the five-minute limit of 300 s, so the next visit counts as a new
        // scan.
        PreferenceHelper.putValue(RuntimeEnvironment.getApplication(), "config", "scan_phone_time", old);
        assertTrue(dropText(result()).startsWith("Dropped"));
        assertEquals("Cooling... ", dropText(result()));
    }

    @Test
    public void chainEndsWithResultInfoAdSlotAndLevelUp() {
        // A large total_save_time in its own preferences file is arranged so the result chain ends
        // in a LevelUpDialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("total_save_time_sf", 0).edit()
                .putLong("total_save_time", 100000000L).commit();
        CoolerResultActivity activity = result();
        // 10 s of looper time lets the whole chain run: result_view is hidden and the info card
        // has scaled up to full size.
        idle(10000);
        assertEquals(View.GONE, activity.findViewById(R.id.result_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_info_layout).getVisibility());
        assertEquals(1f, activity.findViewById(R.id.result_info_layout).getScaleX(), 0.01f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.description_text)).getText().toString().startsWith("Dropped"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LevelUpDialog && dialog.isShowing());
    }
}
