/*
 * Turns slider progress into the smart-mode battery threshold by adding 10, so progress 30 means
 * 40%. It updates both SmartSaverFragment labels and stores the value under "smart_mode_percent"
 * on every change, whether or not the user moved it.
 */
package com.calnevio.battery.fragment;

import android.widget.SeekBar;

import com.calnevio.battery.trickle.PreferenceHelper;
import com.doctor.power.saver.R;

class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SmartSaverFragment fragment;

    PercentSeekBarListener(SmartSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int per = progress + 10;
        fragment.percentText.setText(per+ "%");
        fragment.lowerText.setText(fragment.getString(R.string.Schedule_by_power_lower_than) + ": "+ per + "%");
        fragment.percent = per;
        PreferenceHelper.putValue(fragment.activity, "config", "smart_mode_percent", fragment.percent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
