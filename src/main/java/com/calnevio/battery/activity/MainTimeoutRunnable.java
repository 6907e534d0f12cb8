/*
 * When no ad has been displayed yet, flags the request as pending so a late ad stays hidden, then
 * ends the refresh.
 */
package com.calnevio.battery.activity;

class MainTimeoutRunnable implements Runnable {
	final MainActivity activity;

	MainTimeoutRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if(!this.activity.adDisplayed) {
			this.activity.adRequestPending = true;
			this.activity.refreshScrollView.onRefreshComplete();
		}
	}
}
