/*
 * Runnable that asks the AdStrategyManager instance obtained for the splash activity to request
 * the ad strategy.
 */
package com.calnevio.battery.activity;

import com.calnevio.battery.sync.AdStrategyManager;

class SplashPreloadRunnable implements Runnable {
    final SplashActivity outer;
    final SplashActivity owner;

    SplashPreloadRunnable(SplashActivity outerActivity, SplashActivity ownerActivity) {
        super();
        outer = outerActivity;
        owner = ownerActivity;
    }

    public void run() {
        // getInstance receives the activity as its context argument.
        AdStrategyManager.getInstance(owner).requestAdStrategy();
    }
}
