/*
 * Receives frames from an Integer ValueAnimator for CoolerResultActivity and reads each value as
 * an int; an animator that produces Float values would throw ClassCastException at that cast.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class IntAnimatorListener
implements ValueAnimator.AnimatorUpdateListener {
    final CoolerResultActivity outer;
    final CoolerResultActivity activity;
    
    IntAnimatorListener(final CoolerResultActivity outer, final CoolerResultActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final int intValue = (int)valueAnimator.getAnimatedValue();
    }
}
