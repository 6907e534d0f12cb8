/*
 * Reports the result screen's banner ad lifecycle to analytics, each event tagged with the
 * country. Only a successful load changes the screen, by calling showAdOrFallback(false, true).
 * The native ad listener for the same screen calls showAdOrFallback(true, false), so the boolean
 * pair tells that method which source arrived. Closing and leaving the application do nothing.
 */
package com.calnevio.battery.activity;

import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class OptimizeResultAdListener extends AdListener {
    final OptimizeResultActivity activity;

    OptimizeResultAdListener(OptimizeResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
        HashMap hashmap = new HashMap();
        hashmap.put("adError", (new StringBuilder()).append(error).toString());
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "optresultactivity_admob_bigbanner_error_count", hashmap);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "optresultactivity_admob_bigbanner_show_count", hashmap);
        activity.showAdOrFallback(false, true);
    }

    @Override
    public void onAdOpened() {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(activity, "optresultactivity_admob_bigbanner_click_count", hashmap);
    }
}
