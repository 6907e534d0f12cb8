package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class OptimizeResultScaleUpdateListener implements
        android.animation.ValueAnimator.AnimatorUpdateListener {
    final OptimizeResultFadeAnimatorListener outer;
    final OptimizeResultFadeAnimatorListener owner;

    OptimizeResultScaleUpdateListener(OptimizeResultFadeAnimatorListener optimizeresultfadeanimatorlistener,
                                      OptimizeResultFadeAnimatorListener optimizeresultfadeanimatorlistener1) {
        super();
        outer = optimizeresultfadeanimatorlistener;
        owner = optimizeresultfadeanimatorlistener1;
    }

    /**
     * Scales twinkleView uniformly by the frame value. The animator must yield Float values, as
     * the ofFloat animator started in OptimizeResultFadeAnimatorListener does.
     */
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        owner.owner.twinkleView.setScaleX(f);
        owner.owner.twinkleView.setScaleY(f);
    }
}
