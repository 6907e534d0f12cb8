/*
 * Checks PreferenceHelper's typed read and write over named preference files, and its mapping of
 * ad-source numbers to names. Missing keys must come back as the default converted to the asked
 * class, including an int 0 asked for as Long. Stored values must come back in their type. The
 * same key in another file must stay missing.
 */
package com.calnevio.battery.trickle;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void missingKeysGiveTheDefaultInTheAskedTypeAndStoredValuesComeBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The table key counters pass an int 0 for a Long.
        assertEquals(0L, PreferenceHelper.getValue(app, "db", "battery_key", Long.class, 0));
        assertEquals(15, PreferenceHelper.getValue(app, "config", "trickle_TIME", Integer.class, 15));
        assertEquals(false,
                PreferenceHelper.getValue(app, "config", "trickle_is_finish", Boolean.class, false));
        // 7L is stored as a Long and must read back as 7L, not as an Integer.
        PreferenceHelper.putValue(app, "db", "battery_key", 7L);
        PreferenceHelper.putValue(app, "config", "trickle_TIME", 9);
        PreferenceHelper.putValue(app, "config", "trickle_is_finish", true);
        assertEquals(7L, PreferenceHelper.getValue(app, "db", "battery_key", Long.class, 0));
        assertEquals(9, PreferenceHelper.getValue(app, "config", "trickle_TIME", Integer.class, 15));
        assertEquals(true,
                PreferenceHelper.getValue(app, "config", "trickle_is_finish", Boolean.class, false));
        // Files are separate: the counter is not in "config".
        assertEquals(0L, PreferenceHelper.getValue(app, "config", "battery_key", Long.class, 0));
    }

    @Test
    public void adSourceNumbersAreTheNamesTheScreensUse() {
        // Sources 1, 2 and 3 map to these names, and 0, which is not one of them, gives "none".
        assertEquals("ziyou", PreferenceHelper.getAdSourceName(1));
        assertEquals("facebook", PreferenceHelper.getAdSourceName(2));
        assertEquals("admob", PreferenceHelper.getAdSourceName(3));
        assertEquals("none", PreferenceHelper.getAdSourceName(0));
    }
}
