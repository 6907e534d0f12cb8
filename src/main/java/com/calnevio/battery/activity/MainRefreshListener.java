package com.calnevio.battery.activity;

import com.handmark.pulltorefresh.library.d;
import com.handmark.pulltorefresh.library.k;

class MainRefreshListener implements k {
	final MainActivity activity;

	MainRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(d refreshView) {
	}

	/**
	 * Only this callback loads the interstitial ad. a does nothing.
	 */
	@Override
	public void b(d refreshView) {
		this.activity.loadInterstitialAd();
	}
}
