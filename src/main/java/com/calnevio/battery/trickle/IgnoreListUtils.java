/*
 * Keeps a fixed list of system and service process names, plus this app's own package, and returns
 * it unchanged through getIgnoreList.
 */
package com.calnevio.battery.trickle;

import java.util.Arrays;
import java.util.List;

public class IgnoreListUtils {

    // Processes the phone needs to keep working; they are never offered for killing.
    private static final List<String> IGNORE_LIST = Arrays.asList(
            "android",
            "system",
            "com.android.systemui",
            "com.android.phone",
            "com.android.settings",
            "com.android.providers.settings",
            "com.android.providers.telephony",
            "com.android.providers.contacts",
            "com.android.providers.media",
            "com.android.server.telecom",
            "com.android.bluetooth",
            "com.android.nfc",
            "com.android.inputmethod.latin",
            "com.google.android.gms",
            "com.google.android.gms.persistent",
            "com.google.process.gapps",
            "com.doctor.power.saver");

    public static List<String> getIgnoreList() {
        // Every call returns the same shared list. Because it comes from Arrays.asList its size is
        // fixed, so add or remove throws UnsupportedOperationException.
        return IGNORE_LIST;
    }
}
