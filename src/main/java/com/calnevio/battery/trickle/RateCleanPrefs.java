package com.calnevio.battery.trickle;

import android.content.Context;

/**
 * How often the user rated the app and how many cleans were run, in the default preferences.
 */
public class RateCleanPrefs {
    private static final String KEY_RATE_COUNT = "rate_count";
    private static final String KEY_CLEAN_COUNT = "clean_count";

    public static int getRateCount(Context context) {
        return PrefUtils.getPreferences(context).getInt(KEY_RATE_COUNT, 0);
    }

    public static int getCleanCount(Context context) {
        return PrefUtils.getPreferences(context).getInt(KEY_CLEAN_COUNT, 0);
    }

    public static void setCleanCount(Context context, int count) {
        PrefUtils.getPreferences(context).edit().putInt(KEY_CLEAN_COUNT, count).commit();
    }
}
