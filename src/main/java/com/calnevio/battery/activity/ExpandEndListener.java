/*
 * Calls bounceAdView on CoolerResultActivity when the watched animation ends, so the ad bounce
 * follows it in sequence. The start, repeat and cancel callbacks do nothing.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;

class ExpandEndListener
implements Animator.AnimatorListener {
    final CoolerResultActivity outer;
    final CoolerResultActivity activity;
    
    ExpandEndListener(final CoolerResultActivity outer, final CoolerResultActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void onAnimationCancel(final Animator animator) {
    }
    
    public void onAnimationEnd(final Animator animator) {
        activity.bounceAdView();
    }
    
    public void onAnimationRepeat(final Animator animator) {
    }
    
    public void onAnimationStart(final Animator animator) {
    }
}
