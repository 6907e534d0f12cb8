/*
 * Reports the main screen's interstitial ad lifecycle to analytics and drives what the main screen
 * does around it. A load or a failure only acts on the activity while adRequestPending is false:
 * either one sets adDisplayed and completes the pull-to-refresh, and a load also shows the
 * interstitial. Opening is only reported. Closing and leaving the application just call the base
 * class.
 */
package com.calnevio.battery.activity;

import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

/**
 * Each callback puts the current country into a new map and passes it, with an event name, to
 * MobclickAgent.onEvent.
 */
class MainActivityAdListener extends AdListener {
    final MainActivity mainActivity;

    MainActivityAdListener(MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        super.onAdFailedToLoad(error);
        HashMap hashmap = new HashMap();
        hashmap.put("adError", "" + error);
        hashmap.put("country", mainActivity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "mainactivity_admob_Interstitial_error_count", hashmap);
        // With a request still pending, the failure is only logged and the refresh view stays in
        // its refreshing state.
        if (!mainActivity.adRequestPending) {
            mainActivity.adDisplayed = true;
            mainActivity.refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        HashMap hashmap = new HashMap();
        hashmap.put("country", mainActivity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "mainactivity_admob_Interstitial_show_count", hashmap);
        // The interstitial is shown only when no request is pending. adDisplayed is set before
        // show(), and the refresh is completed right after it.
        if (!mainActivity.adRequestPending) {
            mainActivity.adDisplayed = true;
            mainActivity.admobInterstitial.show();
            mainActivity.refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        HashMap hashmap = new HashMap();
        hashmap.put("country", mainActivity.locationInfo.getCountry());
        com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "mainactivity_admob_Interstitial_click_count", hashmap);
    }
}
