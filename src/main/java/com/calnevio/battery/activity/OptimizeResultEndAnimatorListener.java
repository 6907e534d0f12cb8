/*
 * Handles one step of the result screen's animation chain. When the animation starts, flickerView
 * is shown so it can be seen while it moves. When the animation ends, control passes to the
 * activity's animateBounceIn.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;
import android.view.View;

class OptimizeResultEndAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultEndAnimatorListener(OptimizeResultActivity outer,
                                      OptimizeResultActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Bounce-in starts only after this animation has ended, never in parallel with it.
     */
    public void onAnimationEnd(Animator animator) {
        owner.animateBounceIn();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * flickerView is made visible at the start, so it is on screen while it moves.
     */
    public void onAnimationStart(Animator animator) {
        owner.flickerView.setVisibility(View.VISIBLE);
    }
}
