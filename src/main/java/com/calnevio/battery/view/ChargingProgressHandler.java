/*
 * Drives a redraw loop for a charging progress bar: message 0 invalidates the view and posts
 * itself again every 12 ms (about 83 frames a second) while the view's animating flag stays true.
 */
package com.calnevio.battery.view;

import android.os.Handler;
import android.os.Message;

class ChargingProgressHandler extends Handler {
    final ChargingProgressBar view;
    final ChargingProgressBar bar;
    
    
    ChargingProgressHandler (ChargingProgressBar bar, ChargingProgressBar view) {
        this.bar = bar;
        this.view = view;
    }
    
    
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.invalidate();
            if (view.animating) {
                sendEmptyMessageDelayed(0, 12);
            }
        }
    }
}
