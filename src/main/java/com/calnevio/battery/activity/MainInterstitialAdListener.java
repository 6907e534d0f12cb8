/*
 * Shows the Facebook interstitial requested by a pull-up refresh, racing MainActivity's timeout
 * runnables through two shared flags. If the ad loads or fails before a timeout sets
 * adRequestPending, this listener sets adDisplayed so the timeout does nothing, and it ends the
 * refresh itself. Once adRequestPending is set, any later callback is only logged.
 */
package com.calnevio.battery.activity;

import com.umeng.analytics.MobclickAgent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

class MainInterstitialAdListener implements InterstitialAdListener {
	final MainActivity activity;

	MainInterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {
		HashMap m = new HashMap();
		m.put("country", this.activity.locationInfo.getCountry());
		MobclickAgent.onEvent(this.activity, "mainactivity_fb_Interstitial_click_count", m);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		HashMap m = new HashMap();
		m.put("country", this.activity.locationInfo.getCountry());
		MobclickAgent.onEvent(this.activity, "mainactivity_fb_Interstitial_show_count", m);
		// After a timeout the refresh is already complete, so a late ad is logged but not shown.
		if(!this.activity.adRequestPending) {
			this.activity.adDisplayed = true;
			this.activity.facebookInterstitial.show();
			this.activity.refreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		HashMap m = new HashMap();
		m.put("adError", "" + adError.getErrorCode());
		m.put("country", this.activity.locationInfo.getCountry());
		MobclickAgent.onEvent(this.activity, "mainactivity_fb_Interstitial_error_count", m);
		if(!this.activity.adRequestPending) {
			// Also set on error, so the timeout runnable does not end the refresh a second time.
			this.activity.adDisplayed = true;
			this.activity.refreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}
}
