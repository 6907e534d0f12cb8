/*
 * Applies background results to MainActivity: what 2 sets toggleIdle to 1, and what 18 animates
 * the optimize count badge. Messages that arrive after the activity starts finishing are dropped
 * before they touch its views.
 */
package com.calnevio.battery.activity;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainMessageHandler extends Handler {
	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if(this.activity.isFinishing()) {
			return;
		}
		switch (message.what) {
		case 2:
			this.activity.toggleIdle = 1;
			break;
		case 18:
			// The process count comes from CountUpdateRunnable; the badge shows it added to
			// countBatteryIssues.
			int processCount = (Integer) message.obj;
			int issueCount = activity.countBatteryIssues();
			if(this.activity.optimizeCountText != null) {
				if(processCount + issueCount > 0) {
					this.activity.optimizeCountText.setVisibility(View.VISIBLE);
					// Counts up from the issue total to the combined total over 800 ms; for
					// example, 3 issues and 5 processes animate from 3 to 8.
					ValueAnimator valueAnimator = ValueAnimator.ofInt(issueCount, processCount + issueCount);
					valueAnimator.setDuration(800L);
					valueAnimator.addUpdateListener(new CountAnimatorUpdateListener(this));
					valueAnimator.start();
				}
				else {
					this.activity.optimizeCountText.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
