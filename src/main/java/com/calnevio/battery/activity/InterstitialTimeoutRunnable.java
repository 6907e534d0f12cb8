/*
 * If no interstitial has been displayed yet, marks the request as pending, so a late-loading ad is
 * not shown, and ends the refresh.
 */
package com.calnevio.battery.activity;

class InterstitialTimeoutRunnable implements Runnable {
	final MainActivity activity;

	InterstitialTimeoutRunnable(MainActivity activity) {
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
