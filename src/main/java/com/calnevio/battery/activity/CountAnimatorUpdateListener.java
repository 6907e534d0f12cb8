/*
 * Writes each integer from the count animator into MainActivity's optimize count text, and skips
 * the update when that view is null.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;

class CountAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MainMessageHandler handler;

	CountAnimatorUpdateListener(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		if(this.handler.activity.optimizeCountText != null) {
			// The value is an Integer because MainMessageHandler builds this animator with
			// ValueAnimator.ofInt.
			int value = (Integer) valueAnimator.getAnimatedValue();
			this.handler.activity.optimizeCountText.setText("" + value);
		}
	}
}
