/*
 * Receives frames from a Float ValueAnimator, such as FadeChainListener's 200 ms 0-1-0 fade, and
 * reads each value as a float; an animator of another value type would fail that cast.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class FloatAnimatorListener
implements ValueAnimator.AnimatorUpdateListener {
    final FadeChainListener outer;
    final FadeChainListener chainListener;
    
    FloatAnimatorListener(final FadeChainListener outer, final FadeChainListener chainListener) {
        this.outer = outer;
        this.chainListener = chainListener;
    }
    
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float)valueAnimator.getAnimatedValue();
    }
}
