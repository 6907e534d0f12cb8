/*
 * Handles the fade step of the result animation chain and starts the next step. When the fade
 * starts, rotationView is shown. When it ends, twinkleView is shown and pulsed by an 800 ms float
 * animator that runs 0 to 1 and back to 0. That animator's update and end listeners take the chain
 * forward.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

class OptimizeResultFadeAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultFadeAnimatorListener(OptimizeResultActivity outer,
                                       OptimizeResultActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        owner.twinkleView.setVisibility(View.VISIBLE);
        // The value animator interpolates across three keyframes, so scale peaks at 1 near 400 ms
        // and returns to 0, making twinkleView grow and then vanish.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0F,
                1.0F, 0.0F});
        scaleAnimator.setDuration(800L);
        // The listeners get this fade listener and reach the activity through its owner field.
        scaleAnimator.addUpdateListener(new OptimizeResultScaleUpdateListener(this,
                this));
        scaleAnimator.addListener(new OptimizeResultScaleEndAnimatorListener(this,
                this));
        scaleAnimator.start();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // rotationView becomes visible as the fade starts.
        owner.rotationView.setVisibility(View.VISIBLE);
    }
}
