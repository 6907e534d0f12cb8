/*
 * Moves flickerView vertically to follow an integer animator, for the result animation's flicker
 * step.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class OptimizeResultTranslateUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultTranslateUpdateListener(OptimizeResultActivity outer,
                                          OptimizeResultActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int translationY = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // The value sets the absolute Y translation in pixels for each frame, not an increment.
        owner.flickerView.setTranslationY(translationY);
    }
}
