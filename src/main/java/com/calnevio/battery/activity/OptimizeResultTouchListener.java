/*
 * Touch listener that always returns false, so the event is not consumed and normal view handling
 * still runs.
 */
package com.calnevio.battery.activity;

import android.view.MotionEvent;
import android.view.View;

class OptimizeResultTouchListener implements View.OnTouchListener {
    final OptimizeResultActivity activity;

    OptimizeResultTouchListener(OptimizeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getId();
        }

        return false;
    }
}
