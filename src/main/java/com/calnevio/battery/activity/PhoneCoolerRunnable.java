/*
 * Runnable that calls the phone cooler activity's openResultAndFinish when it is run.
 */
package com.calnevio.battery.activity;

class PhoneCoolerRunnable implements java.lang.Runnable {
    final PhoneCoolerActivity outer;
    final PhoneCoolerActivity owner;

    PhoneCoolerRunnable(PhoneCoolerActivity outer, PhoneCoolerActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public void run() {
        owner.openResultAndFinish();
    }
}
