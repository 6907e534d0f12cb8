/*
 * An animator listener bound to an OptimizeResultActivity. All four callbacks are empty, so
 * attaching it to the result screen's final animation adds nothing at start, end, repeat or
 * cancel.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;

/**
 * Listens to the last step of the result chain, the info layout growing back in; the chain ends
 * here, with the result info and the ad slot on screen.
 */
class OptimizeResultScaleListener implements Animator.AnimatorListener {
    final OptimizeResultActivity activity;

    OptimizeResultScaleListener(OptimizeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
