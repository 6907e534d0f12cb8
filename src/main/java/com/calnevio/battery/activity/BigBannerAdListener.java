/*
 * Reports banner ad events to the analytics service, each tagged with the country from the
 * activity's locationInfo. A successful load can also ask the activity to update its ad layout.
 * Closed and left-application events are ignored.
 */
package com.calnevio.battery.activity;

import com.google.android.gms.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BigBannerAdListener extends AdListener {
    final HealthChargeActivity activity;

    BigBannerAdListener(HealthChargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        HashMap hashmap = new HashMap();
        hashmap.put("adError", String.valueOf(errorCode));
        hashmap.put("country", activity.locationInfo.getCountry());
        // Failure events also carry the numeric error code, as a string, so failures can be
        // grouped by cause.
        MobclickAgent.onEvent(activity, "chargeactivity_admob_bigbanner_error_count", hashmap);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        MobclickAgent.onEvent(activity, "chargeactivity_admob_bigbanner_show_count", hashmap);
        // The layout change needs a screenWidth of at least 320. The show event above is counted
        // whatever the width.
        if (activity.screenWidth >= 320) {
            activity.applyAdState(false, true);
        }
    }

    @Override
    public void onAdOpened() {
        HashMap hashmap = new HashMap();
        hashmap.put("country", activity.locationInfo.getCountry());
        MobclickAgent.onEvent(activity, "chargeactivity_admob_bigbanner_click_count", hashmap);
    }
}
