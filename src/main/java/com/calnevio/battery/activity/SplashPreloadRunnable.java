package com.calnevio.battery.activity;

import com.calnevio.battery.sync.AdStrategyManager;

class SplashPreloadRunnable implements java.lang.Runnable {
    final SplashActivity outer;
    final SplashActivity owner;

    SplashPreloadRunnable(SplashActivity splashactivity, SplashActivity splashactivity1) {
        super();
        outer = splashactivity;
        owner = splashactivity1;
    }

    public void run() {
        // Requests the ad strategy from the AdStrategyManager instance returned for owner.
        AdStrategyManager.getInstance(owner).requestAdStrategy();
    }
}
