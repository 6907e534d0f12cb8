/*
 * Reports the CoolerResultActivity AdMob banner lifecycle to Umeng analytics, tagging each event
 * with the country from the activity's locationInfo. Loads, clicks and failures each go to their
 * own event name, and a successful load also calls refreshAds(false, true) on the activity. The
 * close and leave-application callbacks do nothing.
 */
package com.calnevio.battery.activity;

import com.google.android.gms.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AdmobBannerListener
extends AdListener {
    final CoolerResultActivity activity;
    
    AdmobBannerListener(final CoolerResultActivity activity) {
        this.activity = activity;
    }
    
    public void onAdClosed() {
    }
    
    /**
     * The numeric AdMob error code is sent as a string under adError, so failures can be grouped
     * by code.
     */
    public void onAdFailedToLoad(final int errorCode) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("adError", String.valueOf(errorCode));
        hashMap.put("country", activity.locationInfo.getCountry());
        MobclickAgent.onEvent(activity, "coolresultactivity_admob_bigbanner_error_count", hashMap);
    }
    
    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {

        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("country", activity.locationInfo.getCountry());
        MobclickAgent.onEvent(activity, "coolresultactivity_admob_bigbanner_show_count", hashMap);
        // Runs only after the show event has been logged; FacebookNativeAdListener passes these
        // two flags the other way round.
        activity.refreshAds(false, true);
    }
    
    public void onAdOpened() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("country", activity.locationInfo.getCountry());
        MobclickAgent.onEvent(activity, "coolresultactivity_admob_bigbanner_click_count", hashMap);
    }
}
