// Plain stand-in for the analytics SDK (an outside SDK, not rebuilt). The app called it under
// several names (com.analytics.agent, com.stats.analytics, com.stats.agent, com.c.a.b/c); all
// callers now use this one class. Nothing is sent: it writes its set-up and each page,
// pause/resume and event with its parameters to the Android log.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public enum ScenarioType {
        NORMAL
    }

    private AnalyticsAgent() {
    }

    public static void init(Context context, ScenarioType type) {
        Log.i(TAG, "init " + context.getPackageName() + " scenario=" + type);
    }

    public static void setAutoPageTracking(boolean enabled) {
        Log.i(TAG, "autoPageTracking=" + enabled);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "catchUncaughtExceptions=" + enabled);
    }

    public static void setDebugMode(boolean enabled) {
        Log.i(TAG, "debugMode=" + enabled);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " " + params + " from " + context.getClass().getSimpleName());
    }
}
