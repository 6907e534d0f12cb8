package com.calnevio.battery.trickle;

import android.util.Log;

public class LogUtils {

    /**
     * Writes a debug line to the Android log; a null message is logged as "null".
     */
    public static void log(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }
}
