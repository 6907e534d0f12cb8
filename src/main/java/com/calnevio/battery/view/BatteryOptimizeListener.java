package com.calnevio.battery.view;

/**
 * Told when the user confirms the strong clean in CleanConfirmDialog.
 */
public interface BatteryOptimizeListener {
    void onConfirm();
}
