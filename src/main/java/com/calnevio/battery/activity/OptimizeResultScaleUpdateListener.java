/*
 * Applies the twinkle pulse's animated float to twinkleView, reaching the view through the fade
 * listener's owner activity.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class OptimizeResultScaleUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultFadeAnimatorListener outer;
    final OptimizeResultFadeAnimatorListener owner;

    OptimizeResultScaleUpdateListener(OptimizeResultFadeAnimatorListener outer,
                                      OptimizeResultFadeAnimatorListener owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The same value goes to X and Y, so the view scales evenly: 0.5 halves both dimensions.
        owner.owner.twinkleView.setScaleX(scale);
        owner.owner.twinkleView.setScaleY(scale);
    }
}
