/*
 * Reports Facebook native ad clicks, loads and errors on the charge screen to Umeng, each tagged
 * with the user's country. When an ad loads, it is stored on the activity and displayed on screens
 * that are wide enough.
 */
package com.calnevio.battery.activity;

import com.umeng.analytics.MobclickAgent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

class HealthChargeNativeAdListener implements AdListener {
	final HealthChargeActivity hostActivity;
	/**
	 * Analytics and the stored ad go through hostActivity; the width check and the display go
	 * through this reference.
	 */
	final HealthChargeActivity activity;

	HealthChargeNativeAdListener(HealthChargeActivity hostActivity, HealthChargeActivity activity) {
		this.hostActivity = hostActivity;
		this.activity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {
		HashMap m = new HashMap();
		m.put("country", hostActivity.locationInfo.getCountry());
		MobclickAgent.onEvent(hostActivity, "chargeactivity_fb_native_click_count", m);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		HashMap m = new HashMap();
		m.put("country", hostActivity.locationInfo.getCountry());
		MobclickAgent.onEvent(hostActivity, "chargeactivity_fb_native_show_count", m);
		hostActivity.currentAd = ad;
		// On screens narrower than 320, the loaded ad is kept in currentAd but applyAdState is
		// never called.
		if(activity.screenWidth >= 320) {
			this.activity.applyAdState(true, false);
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		HashMap m = new HashMap();
		m.put("adError", "" + adError.getErrorCode());
		m.put("country", hostActivity.locationInfo.getCountry());
		MobclickAgent.onEvent(hostActivity, "chargeactivity_fb_native_error_count", m);
	}
}
