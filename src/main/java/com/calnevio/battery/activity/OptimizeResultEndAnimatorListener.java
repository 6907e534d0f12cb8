package com.calnevio.battery.activity;

import android.animation.Animator;

class OptimizeResultEndAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultEndAnimatorListener(OptimizeResultActivity optimizeresultactivity,
                                      OptimizeResultActivity optimizeresultactivity1) {
        super();
        outer = optimizeresultactivity;
        owner = optimizeresultactivity1;
    }

    public void onAnimationCancel(Animator animator) {
    }

    /**
     * animateBounceIn starts the next step once this animation ends.
     */
    public void onAnimationEnd(Animator animator) {
        owner.animateBounceIn();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * flickerView is made visible (0) at the start, so it is on screen while it moves.
     */
    public void onAnimationStart(Animator animator) {
        owner.flickerView.setVisibility(0);
    }
}
