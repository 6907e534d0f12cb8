/*
 * Reports Facebook native ad events from CoolerResultActivity to Umeng, using separate show, click
 * and error event names, each tagged with the country from locationInfo. A successful load stores
 * the Ad in currentAd and then calls refreshAds(true, false). An error also sends the numeric
 * error code and hides nativeAdContainer.
 */
package com.calnevio.battery.activity;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class FacebookNativeAdListener
implements AdListener {
    final CoolerResultActivity outer;
    final CoolerResultActivity activity;
    
    FacebookNativeAdListener(final CoolerResultActivity outer, final CoolerResultActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void onAdClicked(final Ad ad) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("country", outer.locationInfo.getCountry());
        MobclickAgent.onEvent(outer, "coolresultactivity_fb_native_click_count", hashMap);
    }
    
    public void onAdLoaded(final Ad ad) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("country", outer.locationInfo.getCountry());
        MobclickAgent.onEvent(outer, "coolresultactivity_fb_native_show_count", hashMap);
        // Each new successful load replaces the ad stored by the previous one.
        outer.currentAd = ad;
        activity.refreshAds(true, false);
    }
    
    public void onError(final Ad ad, final AdError adError) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("adError", String.valueOf(adError.getErrorCode()));
        hashMap.put("country", outer.locationInfo.getCountry());
        MobclickAgent.onEvent(outer, "coolresultactivity_fb_native_error_count", hashMap);
        // The native container is hidden on any load error.
        activity.nativeAdContainer.setVisibility(View.GONE);
    }
}
