/*
 * Chains a second animation onto the first. When the watched animator ends, a 200 ms ValueAnimator
 * runs from 0 to 1 and back to 0. FloatAnimatorListener receives its frames, and FadeEndListener
 * calls animateResultSlide when it finishes. Both helpers are given this listener in both of their
 * constructor slots so they can reach the activity.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;

class FadeChainListener
implements Animator.AnimatorListener {
    final CoolerResultActivity outer;
    final CoolerResultActivity activity;
    
    FadeChainListener(final CoolerResultActivity outer, final CoolerResultActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void onAnimationCancel(final Animator animator) {
    }
    
    public void onAnimationEnd(final Animator animator) {
        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
        fadeAnimator.setDuration(200L);
        fadeAnimator.addUpdateListener(new FloatAnimatorListener(this, this));
        fadeAnimator.addListener(new FadeEndListener(this, this));
        fadeAnimator.start();
    }
    
    public void onAnimationRepeat(final Animator animator) {
    }
    
    public void onAnimationStart(final Animator animator) {
    }
}
