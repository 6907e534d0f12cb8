// Plain stand-in for Facebook's AppEventsLogger (an outside SDK, not rebuilt): it logs the app
// activation to the Android log instead of sending it.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
