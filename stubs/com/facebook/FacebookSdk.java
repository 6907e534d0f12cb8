// Plain stand-in for the Facebook SDK set-up (an outside SDK, not rebuilt): it only logs that it
// was set up.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Only logs here, unlike Facebook's sdkInitialize, which sets the SDK up for the app.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
