package com.calnevio.battery.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calnevio.battery.trickle.LevelConfig;
import com.calnevio.battery.trickle.PrefUtils;
import com.doctor.power.saver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown by the result screens once the total saved time passes a level of LevelConfig. It stores
 * the level after the one reached as "next_level", so the next result checks against that one.
 */
public class LevelUpDialog extends Dialog implements View.OnClickListener {

    public LevelUpDialog(Activity activity, String level, String minutes) {
        super(activity, R.style.ProcessCleanDialog);
        setContentView(R.layout.dialog_level_up);
        ((TextView) findViewById(R.id.level_text)).setText(
                activity.getString(R.string.level_up_message, minutes, level));
        findViewById(R.id.level_ok_button).setOnClickListener(this);
        List<String> levels = new ArrayList<String>(LevelConfig.levelHours.keySet());
        int next = levels.indexOf(level) + 1;
        if (next > 0 && next < levels.size()) {
            PrefUtils.getPreferences(activity).edit().putString("next_level", levels.get(next)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
