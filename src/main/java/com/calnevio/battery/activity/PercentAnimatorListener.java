/*
 * Shows each frame of an Integer animator as a percentage in BatteryOptimizeActivity's
 * energyPercent, so 57 becomes "57%". BatteryChangedReceiver writes the same view directly after
 * the first battery broadcast.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class PercentAnimatorListener
implements ValueAnimator.AnimatorUpdateListener {
    final BatteryOptimizeActivity outer;
    final BatteryOptimizeActivity activity;
    
    PercentAnimatorListener(final BatteryOptimizeActivity outer, final BatteryOptimizeActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        activity.energyPercent.setText((int)valueAnimator.getAnimatedValue() + "%");
    }
}
