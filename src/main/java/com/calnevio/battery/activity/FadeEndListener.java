/*
 * Last link of the fade chain: when FadeChainListener's 0-1-0 animator ends, this listener reaches
 * CoolerResultActivity through the chain listener's activity field and calls animateResultSlide.
 * The start, repeat and cancel callbacks do nothing.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;

class FadeEndListener
implements Animator.AnimatorListener {
    final FadeChainListener outer;
    final FadeChainListener chainListener;
    
    FadeEndListener(final FadeChainListener outer, final FadeChainListener chainListener) {
        this.outer = outer;
        this.chainListener = chainListener;
    }
    
    public void onAnimationCancel(final Animator animator) {
    }
    
    public void onAnimationEnd(final Animator animator) {
        chainListener.activity.animateResultSlide();
    }
    
    public void onAnimationRepeat(final Animator animator) {
    }
    
    public void onAnimationStart(final Animator animator) {
    }
}
