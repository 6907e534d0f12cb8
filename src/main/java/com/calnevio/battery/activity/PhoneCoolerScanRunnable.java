package com.calnevio.battery.activity;

import com.calnevio.battery.view.PhoneScanView;

class PhoneCoolerScanRunnable implements java.lang.Runnable {
    final PhoneCoolerActivity outer;
    final PhoneCoolerActivity owner;

    PhoneCoolerScanRunnable(PhoneCoolerActivity coolerActivity, PhoneCoolerActivity coolerActivity1) {
        super();
        outer = coolerActivity;
        owner = coolerActivity1;
    }

    public final void run() {
        // Skipped once the activity is finishing, so a late run leaves scanView alone.
        if (!owner.isFinishing()) {
            PhoneScanView phonescanview = owner.scanView;
            // scanning is set before invalidate(), so the redraw sees the new state.
            phonescanview.scanning = true;
            phonescanview.invalidate();
        }
    }
}
