/*
 * Touch listener for the health charge screen. It returns false for every event, so touches are
 * never consumed and the view's own handling still runs.
 */
package com.calnevio.battery.activity;

import android.view.MotionEvent;
import android.view.View;

class HealthChargeTouchListener implements View.OnTouchListener {
	final HealthChargeActivity activity;

	HealthChargeTouchListener(HealthChargeActivity activity) {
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
