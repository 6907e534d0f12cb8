package com.calnevio.battery.activity;

import android.animation.Animator;
import android.view.animation.AnimationUtils;

import com.doctor.power.saver.R;

class OptimizeResultScaleEndAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultFadeAnimatorListener outer;
    final OptimizeResultFadeAnimatorListener owner;

    OptimizeResultScaleEndAnimatorListener(OptimizeResultFadeAnimatorListener optimizeresultfadeanimatorlistener,
                                           OptimizeResultFadeAnimatorListener optimizeresultfadeanimatorlistener1) {
        super();
        outer = optimizeresultfadeanimatorlistener;
        owner = optimizeresultfadeanimatorlistener1;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // twinkleView is hidden (8) before animateResultIn runs, ending its part of the sequence.
        owner.owner.twinkleView.setVisibility(8);
        owner.owner.animateResultIn();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // rotate_anim2 starts together with the scale animator, so twinkleView spins while it
        // grows and shrinks.
        owner.owner.twinkleView.startAnimation(AnimationUtils.loadAnimation(
                owner.owner, R.anim.rotate_anim2));
    }
}
