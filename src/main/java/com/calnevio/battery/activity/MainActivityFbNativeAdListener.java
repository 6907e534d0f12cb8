/*
 * Reports the main screen's native ad events to analytics, tagging each with the country. A load
 * also stores the ad on the activity as currentAd and then calls showAdByState(true, false). A
 * click or an error is only logged and does not change the screen.
 */
package com.calnevio.battery.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

/**
 * Native ad callbacks for MainActivity. Every event passes the country to MobclickAgent.onEvent.
 */
class MainActivityFbNativeAdListener implements AdListener {
    final MainActivity activity;
    final MainActivity owner;

    /**
     * Both parameters are kept, but the callbacks below use only the first.
     */
    MainActivityFbNativeAdListener(MainActivity activity, MainActivity ownerActivity) {
        this.activity = activity;
        owner = ownerActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "mainactivity_fb_native_click_count", hashmap);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "mainactivity_fb_native_show_count", hashmap);
        activity.currentAd = ad;
        activity.showAdByState(true, false);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        HashMap hashmap = new HashMap();
        // The numeric error code from AdError is sent as a string under "adError".
        hashmap.put("adError", "" + adError.getErrorCode());
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "mainactivity_fb_native_error_count", hashmap);
    }
}
