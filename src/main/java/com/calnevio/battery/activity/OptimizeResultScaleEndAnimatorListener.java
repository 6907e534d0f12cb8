/*
 * Handles the end of the twinkle pulse in the result animation chain, reaching the activity
 * through the fade listener's owner. At the start it runs the rotate_anim2 view animation on
 * twinkleView, so twinkleView spins while it scales. At the end it hides twinkleView and calls
 * animateResultIn.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.doctor.power.saver.R;

class OptimizeResultScaleEndAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultFadeAnimatorListener outer;
    final OptimizeResultFadeAnimatorListener owner;

    OptimizeResultScaleEndAnimatorListener(OptimizeResultFadeAnimatorListener outer,
                                           OptimizeResultFadeAnimatorListener owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // twinkleView is hidden before animateResultIn runs, ending its part of the sequence.
        owner.owner.twinkleView.setVisibility(View.GONE);
        owner.owner.animateResultIn();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // This is a view animation loaded from resources, separate from the scale animator that
        // fires these callbacks.
        owner.owner.twinkleView.startAnimation(AnimationUtils.loadAnimation(
                owner.owner, R.anim.rotate_anim2));
    }
}
