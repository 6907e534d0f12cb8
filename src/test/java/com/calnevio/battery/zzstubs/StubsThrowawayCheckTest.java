package com.calnevio.battery.zzstubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnevio.battery.activity.MainActivity;
import com.doctor.power.saver.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StubsThrowawayCheckTest {
    @Test
    public void nativeAdLoadsOnMainLooper() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<String>();
        NativeAd ad = new NativeAd(app, "x");
        ad.setAdListener(new AdListener() {
            public void onError(Ad a, AdError e) { calls.add("error"); }
            public void onAdLoaded(Ad a) { calls.add("loaded main=" + (Looper.myLooper() == Looper.getMainLooper())); }
            public void onAdClicked(Ad a) { calls.add("clicked"); }
        });
        ad.loadAd(NativeAd.MediaCacheFlag.ALL);
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded main=true]", calls.toString());
        System.out.println("STUBCHECK " + calls + " " + ad.getAdTitle() + " cover=" + ad.getAdCoverImage().getWidth() + "x" + ad.getAdCoverImage().getHeight());
    }

    @Test
    public void mainScreenShowsPlaceholderAndClick() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.stream = System.out;
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        View container = a.findViewById(R.id.ll_fb_ads);
        TextView title = (TextView) container.findViewById(R.id.nativeAdTitle);
        Button cta = (Button) container.findViewById(R.id.nativeAdCallToAction);
        System.out.println("STUBCHECK container visible=" + (container.getVisibility() == View.VISIBLE) + " title=" + title.getText() + " cta=" + cta.getText());
        cta.performClick();
        container.performClick();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
