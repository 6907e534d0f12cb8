/*
 * Runs when the result animation ends: it swaps the result view for the info layout and then
 * checks whether the user's total saved time has passed the next level. The level to reach is kept
 * in preferences under "next_level", with "25" as the default. The key is mapped to hours by
 * LevelConfig.levelHours, and the result is compared in minutes. Start, repeat and cancel do
 * nothing.
 */
package com.calnevio.battery.activity;

import android.animation.Animator;
import android.view.View;

import com.calnevio.battery.trickle.LevelConfig;
import com.calnevio.battery.trickle.PrefUtils;
import com.calnevio.battery.view.LevelUpDialog;

class OptimizeResultAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultActivity activity;

    OptimizeResultAnimatorListener(OptimizeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Set first, before the views change, so the activity sees the result as shown.
        activity.isResultShown = true;
        activity.resultView.setVisibility(View.GONE);
        // scaleInfoLayout runs only when the layout was not yet visible, so a second end does
        // not rescale it.
        if (activity.resultInfoLayout.getVisibility() != View.VISIBLE) {
            activity.resultInfoLayout.setVisibility(View.VISIBLE);
            activity.scaleInfoLayout();
        }
        activity.resultInfoLayout.setVisibility(View.VISIBLE);
        // getTotalSaveTime() is divided by 60, so 9000 becomes 150.
        long totalMinutes = activity.getTotalSaveTime() / 60L;
        String nextLevel = PrefUtils.getPreferences(BatApplication.appContext).getString("next_level",
                "25");
        // The stored key must exist in levelHours, because the Integer it maps to is unboxed and
        // multiplied by 60.
        int levelMinutes = LevelConfig.levelHours.get(nextLevel) * 60;
        // Show the level-up dialog once the saved time passes the stored next level
        if (totalMinutes > levelMinutes) {
            // Removing the key means later reads fall back to "25" unless something else writes a
            // new "next_level".
            PrefUtils.getPreferences(BatApplication.appContext).edit().remove("next_level")
                    .commit();
            LevelUpDialog dialog = new LevelUpDialog(activity, nextLevel, String
                    .valueOf(activity.getTotalSaveTime().longValue() / 60L));
            dialog.show();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
