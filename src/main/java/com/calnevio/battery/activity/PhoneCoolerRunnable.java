package com.calnevio.battery.activity;

class PhoneCoolerRunnable implements java.lang.Runnable {
    final PhoneCoolerActivity outer;
    final PhoneCoolerActivity owner;

    PhoneCoolerRunnable(PhoneCoolerActivity coolerActivity, PhoneCoolerActivity coolerActivity1) {
        super();
        outer = coolerActivity;
        owner = coolerActivity1;
    }

    /**
     * Lets openResultAndFinish be handed over as a Runnable and run later.
     */
    public void run() {
        owner.openResultAndFinish();
    }
}
