/*
 * Reports the result screen's native ad events to analytics, each tagged with the country. A load
 * stores the ad as currentAd on the activity and calls showAdOrFallback(true, false). Clicks are
 * only logged.
 */
package com.calnevio.battery.activity;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

class OptimizeResultFbNativeAdListener implements AdListener {
    final OptimizeResultActivity activity;
    final OptimizeResultActivity owner;

    OptimizeResultFbNativeAdListener(
            OptimizeResultActivity activity,
            OptimizeResultActivity owner) {
        this.activity = activity;
        this.owner = owner;
    }

    public void onAdClicked(Ad ad) {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "optresultactivity_fb_native_click_count",
                hashmap);
    }

    public void onAdLoaded(Ad ad) {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "optresultactivity_fb_native_show_count",
                hashmap);
        // The ad is stored on the activity before showAdOrFallback is called.
        activity.currentAd = ad;
        owner.showAdOrFallback(true, false);
    }

    public void onError(Ad ad, AdError adError) {
        HashMap hashmap = new HashMap();
        hashmap.put("adError", (new StringBuilder()).append(adError.getErrorCode()).toString());
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "optresultactivity_fb_native_error_count",
                hashmap);
        // Unlike a load, an error hides nativeAdContainer. The error code goes into the map as
        // a string.
        owner.nativeAdContainer.setVisibility(View.GONE);
    }
}
