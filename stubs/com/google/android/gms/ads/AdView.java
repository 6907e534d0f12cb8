// Plain stand-in for AdMob's AdView (an outside SDK, not rebuilt): a real view. No network:
// loadAd() shows a plain grey area of the ad size and reports loaded later on the main looper;
// destroy() stops further callbacks.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The ID is dropped.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads without an ad unit ID or ad size, whereas AdMob's AdView throws IllegalStateException
     * when either is unset at loadAd.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adSize != null) {
                    float density = getResources().getDisplayMetrics().density;
                    setMinimumWidth((int) (adSize.width * density));
                    setMinimumHeight((int) (adSize.height * density));
                }
                setBackgroundColor(Color.LTGRAY);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
