package com.calnevio.battery.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;

class OptimizeResultFadeAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultFadeAnimatorListener(OptimizeResultActivity optimizeresultactivity,
                                       OptimizeResultActivity optimizeresultactivity1) {
        super();
        outer = optimizeresultactivity;
        owner = optimizeresultactivity1;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        owner.twinkleView.setVisibility(0);
        // The scale runs 0 → 1 → 0 over 800 ms, so twinkleView grows and then shrinks back to
        // nothing.
        ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[]{0.0F,
                1.0F, 0.0F});
        valueanimator.setDuration(800L);
        // Both listeners receive this listener and reach the activity through its owner field.
        valueanimator.addUpdateListener(new OptimizeResultScaleUpdateListener(this,
                this));
        valueanimator.addListener(new OptimizeResultScaleEndAnimatorListener(this,
                this));
        valueanimator.start();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // rotationView becomes visible (0) as the fade starts.
        owner.rotationView.setVisibility(0);
    }
}
