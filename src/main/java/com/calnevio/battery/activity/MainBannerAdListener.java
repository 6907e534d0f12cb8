/*
 * Logs AdMob big-banner loads, failures and opens to Umeng with the user's country, and reveals
 * the banner once it loads. Close and leave-application events do nothing.
 */
package com.calnevio.battery.activity;

import com.umeng.analytics.MobclickAgent;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class MainBannerAdListener extends AdListener {
	final MainActivity activity;

	MainBannerAdListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		HashMap m = new HashMap();
		m.put("adError", "" + errorCode);
		m.put("country", this.activity.locationInfo.getCountry());
		MobclickAgent.onEvent(this.activity, "mainactivity_admob_bigbanner_error_count", m);
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		HashMap m = new HashMap();
		m.put("country", this.activity.locationInfo.getCountry());
		MobclickAgent.onEvent(this.activity, "mainactivity_admob_bigbanner_show_count", m);
		// Only a successful load makes the banner visible; a failed load is only logged.
		this.activity.showAdByState(false, true);
	}

	@Override
	public void onAdOpened() {
		// Opening the ad is counted as a click.
		HashMap m = new HashMap();
		m.put("country", this.activity.locationInfo.getCountry());
		MobclickAgent.onEvent(this.activity, "mainactivity_admob_bigbanner_click_count", m);
	}
}
