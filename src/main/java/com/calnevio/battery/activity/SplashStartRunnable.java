/*
 * Runnable that calls the splash activity's openMainActivity when it is run.
 */
package com.calnevio.battery.activity;

class SplashStartRunnable implements Runnable {
    final SplashActivity outer;
    final SplashActivity owner;

    SplashStartRunnable(SplashActivity outerActivity, SplashActivity ownerActivity) {
        super();
        outer = outerActivity;
        owner = ownerActivity;
    }

    public void run() {
        owner.openMainActivity();
    }
}
