/*
 * On each animation frame, makes CoolerResultActivity's adContainer visible and sets its
 * translationY to the animator's current Integer value through a zero-duration animation, so the
 * container moves with the animator.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;
import android.view.View;

class CoolerTranslateListener
implements ValueAnimator.AnimatorUpdateListener {
    final CoolerResultActivity activity;
    
    CoolerTranslateListener(final CoolerResultActivity activity) {
        this.activity = activity;
    }
    
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adContainer.animate().translationY((int)valueAnimator.getAnimatedValue()).setDuration(0L).start();
    }
}
