package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class OptimizeResultRotateUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultActivity outer;
    final OptimizeResultActivity owner;

    OptimizeResultRotateUpdateListener(OptimizeResultActivity optimizeresultactivity,
                                       OptimizeResultActivity optimizeresultactivity1) {
        super();
        outer = optimizeresultactivity;
        owner = optimizeresultactivity1;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator) {
        int j = (Integer) valueanimator.getAnimatedValue();
        owner.rotationView.setRotation(j);
        // Alpha is the angle divided by 45: 0 is transparent and 45 is opaque. For example, 18
        // gives 0.4.
        owner.rotationView.setAlpha((float) j / 45F);
    }
}
