/*
 * Finishes CoolerResultActivity's result animation. When it ends, slideFinished is set, resultView
 * is hidden and resultInfoLayout is shown, with scaleInInfo run only if the layout was not yet
 * visible. It then checks whether the total save time has passed the stored next level, and if so
 * clears that level and shows LevelUpDialog.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;
import android.view.View;

import com.calnevio.battery.trickle.LevelConfig;
import com.calnevio.battery.trickle.PrefUtils;
import com.calnevio.battery.view.LevelUpDialog;

class CoolerAnimationListener
implements Animator.AnimatorListener {
    final CoolerResultActivity activity;
    
    CoolerAnimationListener(final CoolerResultActivity activity) {
        this.activity = activity;
    }
    
    public void onAnimationCancel(final Animator animator) {
    }
    
    public void onAnimationEnd(final Animator animator) {
        activity.slideFinished = true;
        activity.resultView.setVisibility(View.GONE);
        if (activity.resultInfoLayout.getVisibility() != View.VISIBLE) {
            activity.resultInfoLayout.setVisibility(View.VISIBLE);
            activity.scaleInInfo();
        }
        activity.resultInfoLayout.setVisibility(View.VISIBLE);
        // Falls back to "25" when no next_level is stored, which is also what the next read
        // returns after the remove below.
        final String nextLevel = PrefUtils.getPreferences(BatApplication.instance).getString("next_level", "25");
        // With a mapped value of 2, the dialog appears once getTotalSaveTime() / 60 exceeds 120.
        // The division is on integers, so 7259 / 60 gives 120, which does not yet qualify.
        if (activity.getTotalSaveTime() / 60L > 60 * LevelConfig.levelHours.get(nextLevel).intValue()) {
            PrefUtils.getPreferences(BatApplication.instance).edit().remove("next_level").commit();
            new LevelUpDialog(activity, nextLevel, String.valueOf(activity.getTotalSaveTime() / 60L)).show();
        }
    }
    
    public void onAnimationRepeat(final Animator animator) {
    }
    
    public void onAnimationStart(final Animator animator) {
    }
}
