package com.calnevio.battery.activity;

class SplashStartRunnable implements java.lang.Runnable {
    final SplashActivity outer;
    final SplashActivity owner;

    SplashStartRunnable(SplashActivity splashactivity, SplashActivity splashactivity1) {
        super();
        outer = splashactivity;
        owner = splashactivity1;
    }

    /**
     * Wraps openMainActivity so it can be scheduled as a Runnable.
     */
    public void run() {
        owner.openMainActivity();
    }
}
