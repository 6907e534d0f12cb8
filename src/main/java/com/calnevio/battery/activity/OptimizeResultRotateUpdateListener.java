/*
 * Drives rotationView during its rotate animation, applying the animated integer as both the angle
 * and the opacity.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class OptimizeResultRotateUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultRotateUpdateListener(OptimizeResultActivity outer,
                                       OptimizeResultActivity owner) {
        super();
        this.outer = outer;
        this.owner = owner;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int angle = (Integer) valueAnimator.getAnimatedValue();
        owner.rotationView.setRotation(angle);
        // The alpha is the angle divided by 45 as a float: 0 degrees is transparent, 45 is fully
        // opaque, and 18 gives 0.4.
        owner.rotationView.setAlpha(angle / 45F);
    }
}
