/*
 * Touch listener for the main screen. It returns false for every event, so touches are never
 * consumed and the view's normal handling proceeds.
 */
package com.calnevio.battery.activity;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	MainTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			v.getId();
		}
		return false;
	}
}
