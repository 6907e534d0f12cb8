package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class OptimizeResultTranslateUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultTranslateUpdateListener(OptimizeResultActivity optimizeresultactivity,
                                          OptimizeResultActivity optimizeresultactivity1) {
        super();
        outer = optimizeresultactivity;
        owner = optimizeresultactivity1;
    }

    /**
     * Each integer frame value becomes flickerView's Y translation in pixels. The animator must
     * produce Integer values or the cast fails.
     */
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        int j = ((Integer) valueanimator.getAnimatedValue()).intValue();
        owner.flickerView.setTranslationY(j);
    }
}
