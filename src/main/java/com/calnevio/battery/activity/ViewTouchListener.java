/*
 * Touch listener for CoolerResultActivity views that returns false for every event, so no touch is
 * consumed and the view's own click and scroll handling still receives it.
 */
package com.calnevio.battery.activity;

import android.view.MotionEvent;
import android.view.View;

class ViewTouchListener
implements View.OnTouchListener {
    final CoolerResultActivity activity;
    
    ViewTouchListener(final CoolerResultActivity activity) {
        this.activity = activity;
    }
    
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.getId();
            return false;
        }
        return false;
    }
}
