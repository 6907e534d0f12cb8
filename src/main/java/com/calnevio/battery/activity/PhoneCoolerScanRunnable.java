/*
 * Runnable that starts the phone cooler's scan drawing by setting the scan view's scanning flag,
 * unless the activity is already finishing.
 */
package com.calnevio.battery.activity;

import com.calnevio.battery.view.PhoneScanView;

class PhoneCoolerScanRunnable implements java.lang.Runnable {
    final PhoneCoolerActivity outer;
    final PhoneCoolerActivity owner;

    PhoneCoolerScanRunnable(PhoneCoolerActivity outer, PhoneCoolerActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public final void run() {
        if (!owner.isFinishing()) {
            PhoneScanView scanView = owner.scanView;
            scanView.scanning = true;
            // invalidate() asks for a redraw, so onDraw runs with scanning now true.
            scanView.invalidate();
        }
    }
}
