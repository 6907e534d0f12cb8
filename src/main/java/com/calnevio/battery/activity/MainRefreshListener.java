/*
 * Links the pull-to-refresh view to MainActivity. A pull-up starts the interstitial load, and its
 * ad listener and timeout runnables later end the refresh.
 */
package com.calnevio.battery.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MainRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MainActivity activity;

	MainRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	/**
	 * Only this callback loads the interstitial ad. onPullDownToRefresh does nothing.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadInterstitialAd();
	}
}
