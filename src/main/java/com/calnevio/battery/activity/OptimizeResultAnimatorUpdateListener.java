package com.calnevio.battery.activity;

import android.animation.ValueAnimator;
import android.view.View;

class OptimizeResultAnimatorUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultActivity activity;

    OptimizeResultAnimatorUpdateListener(OptimizeResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Each frame makes the container visible and jumps it to the animated Y offset, with no
     * easing.
     */
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int offset = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        activity.adViewContainer.setVisibility(View.VISIBLE);
        activity.adViewContainer.animate().translationY(offset).setDuration(0L).start();
    }
}
