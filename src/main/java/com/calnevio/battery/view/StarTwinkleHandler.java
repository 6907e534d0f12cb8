package com.calnevio.battery.view;

import android.os.Handler;
import android.os.Message;

class StarTwinkleHandler extends Handler {
    final StarTwinkleView view2;
    final StarTwinkleView view;
    
    
    StarTwinkleHandler (StarTwinkleView c, StarTwinkleView v) {
        view2=c;
        view = v;
    }
    
    
    /**
     * Message 0 redraws the view and reposts every 12 ms while the view is running.
     */
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.invalidate();
            if (view.running) {
                sendEmptyMessageDelayed(0, 12);
            }
        }
    }
}
