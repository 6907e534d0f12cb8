package com.calnevio.battery.activity;

import android.animation.Animator;

import com.calnevio.battery.trickle.LevelConfig;
import com.calnevio.battery.trickle.PrefUtils;
import com.calnevio.battery.view.LevelUpDialog;

class OptimizeResultAnimatorListener implements Animator.AnimatorListener {
    final OptimizeResultActivity activity;

    OptimizeResultAnimatorListener(OptimizeResultActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Set at the end of the animation, before the layouts change.
        activity.isAdLoaded = true;
        activity.resultView.setVisibility(8);
        // scaleInfoLayout runs only when the layout was not yet visible (0), so a second end does
        // not rescale it.
        if (activity.resultInfoLayout.getVisibility() != 0) {
            activity.resultInfoLayout.setVisibility(0);
            activity.scaleInfoLayout();
        }
        activity.resultInfoLayout.setVisibility(0);
        // Integer division truncates; for example, 150 gives 2.
        Long long1 = Long.valueOf(activity.getTotalSaveTime().longValue() / 60L);
        String s = PrefUtils.getPreferences(BatApplication.appContext).getString("next_level",
                "25");
        // The stored level key, "25" if none is stored, maps to a value multiplied by 60. A map
        // value of 2 gives 120, which must be strictly exceeded.
        int i = ((Integer) LevelConfig.levelHours.get(s)).intValue() * 60;
        // Show the level-up dialog once the saved time passes the stored next level
        if (long1.longValue() > (long) i) {
            // The key is removed before the dialog opens, so the next read returns "25" unless a
            // new value is stored.
            PrefUtils.getPreferences(BatApplication.appContext).edit().remove("next_level")
                    .commit();
            LevelUpDialog dialog = new LevelUpDialog(activity, s, String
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
