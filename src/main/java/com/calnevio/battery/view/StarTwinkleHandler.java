/*
 * Redraw loop for a twinkling star: message 0 invalidates the view and posts itself again every 12
 * ms while the view's running flag is set.
 */
package com.calnevio.battery.view;

import android.os.Handler;
import android.os.Message;

class StarTwinkleHandler extends Handler {
    final StarTwinkleView view2;
    final StarTwinkleView view;
    
    
    StarTwinkleHandler (StarTwinkleView view2, StarTwinkleView view) {
        this.view2 = view2;
        this.view = view;
    }
    
    
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.invalidate();
            if (view.running) {
                sendEmptyMessageDelayed(0, 12);
            }
        }
    }
}
