/*
 * Holds its CoolerResultActivity but reacts to no animation event. Every callback is empty, so
 * nothing further starts when the scale-in ends or is cancelled.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;

/**
 * Listener of the info layout's scale-in, the last step of the cooler result chain.
 */
class ScaleInListener
implements Animator.AnimatorListener {
    final CoolerResultActivity activity;

    ScaleInListener(final CoolerResultActivity activity) {
        this.activity = activity;
    }

    public void onAnimationCancel(final Animator animator) {
    }

    public void onAnimationEnd(final Animator animator) {
    }

    public void onAnimationRepeat(final Animator animator) {
    }

    public void onAnimationStart(final Animator animator) {
    }
}
