package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class OptimizeResultAnimatorUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultActivity activity;

    OptimizeResultAnimatorUpdateListener(OptimizeResultActivity activity1) {
        activity = activity1;
    }

    /**
     * Each frame makes the container visible (0) and jumps it to the animated Y offset, with no
     * easing.
     */
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        int j = ((Integer) valueanimator.getAnimatedValue()).intValue();
        activity.adViewContainer.setVisibility(0);
        activity.adViewContainer.animate().translationY(j).setDuration(0L).start();
    }
}
