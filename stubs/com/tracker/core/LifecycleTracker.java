// Plain stand-in for the attribution SDK (an outside SDK, not rebuilt; its set-up was formerly
// called as com.a.a.x). Nothing is sent: it keeps its config and logs the set-up and each
// resume/pause to the Android log.
package com.tracker.core;

import android.util.Log;

public final class LifecycleTracker {
    private static final String TAG = "LifecycleTracker";
    private static TrackerConfig config;

    private LifecycleTracker() {
    }

    public static void init(TrackerConfig trackerConfig) {
        config = trackerConfig;
        Log.i(TAG, "init " + trackerConfig);
    }

    public static void onResume() {
        Log.i(TAG, "resume" + (config == null ? " (not initialised)" : ""));
    }

    public static void onPause() {
        Log.i(TAG, "pause" + (config == null ? " (not initialised)" : ""));
    }
}
