/*
 * Settings screen for smart saving mode, with an on/off toggle and a threshold slider, both read
 * from and written to the "config" preferences. The toggle swaps its icon, shows a covering layout
 * while off, saves the new state and broadcasts an on or off action. Slider changes go through
 * PercentSeekBarListener, which writes back into percentText, lowerText and percent.
 */
package com.calnevio.battery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnevio.battery.trickle.PreferenceHelper;
import com.doctor.power.saver.R;
import com.umeng.analytics.MobclickAgent;

public class SmartSaverFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by the second constructor, and in every case from getActivity() in onCreateView before
     * any view is built.
     */
    Activity activity;
    TextView percentText;
    TextView lowerText;
    /**
     * Threshold in percent, within 10 to 50 once the slider has moved.
     */
    int percent;
    private RelativeLayout powerToggle;
    private ImageView toggleIcon;
    private TextView higherText;
    private SeekBar seekBar;
    private LinearLayout coverLayout;
    private boolean enabled = false;

    public SmartSaverFragment() {
    }

    public SmartSaverFragment(Activity activity) {
        this.activity = activity;
    }

    private void initViews(View view) {
        powerToggle = (RelativeLayout) view.findViewById(R.id.power_relat_off_on);
        toggleIcon = (ImageView) view.findViewById(R.id.img_off_on);
        seekBar = (SeekBar) view.findViewById(R.id.mySeekBar);
        percentText = (TextView) view.findViewById(R.id.mySeekBar_text);
        lowerText = (TextView) view.findViewById(R.id.tv_power_lower);
        higherText = (TextView) view.findViewById(R.id.tv_power_higher);
        coverLayout = (LinearLayout) view.findViewById(R.id.linear_Cover);
        powerToggle.setOnClickListener(this);

        // The saved toggle state defaults to off, and off shows coverLayout.
        enabled = (Boolean) PreferenceHelper.getValue(activity, "config", "smart_mode_off_on", Boolean.class, false);
        if (enabled) {
            toggleIcon.setImageResource(R.drawable.setting_on);
            coverLayout.setVisibility(View.GONE);
        } else {
            toggleIcon.setImageResource(R.drawable.setting_off);
            coverLayout.setVisibility(View.VISIBLE);
        }

        // The threshold defaults to 40. The slider runs 0 to 40 and is offset by 10, so 40% sits
        // at progress 30 and the range is 10% to 50%.
        percent = (Integer) PreferenceHelper.getValue(activity, "config", "smart_mode_percent", Integer.class, 40);
        seekBar.setMax(40);
        seekBar.setProgress(percent - 10);
        percentText.setText(percent + "%");
        lowerText.setText(getString(R.string.Schedule_by_power_lower_than) + ": " + percent + "%");
        // The upper bound label is fixed at 80% and is not stored.
        higherText.setText(getString(R.string.Schedule_by_power_higher_than) + ": " + "80%");
        // The listener is attached after the initial progress is set, so loading the screen does
        // not write the preference back.
        seekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.power_relat_off_on:
                enabled = !enabled;
                String action;
                if (enabled) {
                    action = "broadcast_smart_mode_on";
                    toggleIcon.setImageResource(R.drawable.setting_on);
                    coverLayout.setVisibility(View.GONE);
                } else {
                    action = "broadcast_smart_mode_off";
                    toggleIcon.setImageResource(R.drawable.setting_off);
                    coverLayout.setVisibility(View.VISIBLE);
                }
                PreferenceHelper.putValue(activity, "config", "smart_mode_off_on", enabled);
                // The broadcast action names only the new state. The threshold is not sent and
                // stays in the preferences.
                activity.sendBroadcast(new Intent(action));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_smart_saver, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume, both under the fragment's name.
        MobclickAgent.onPageEnd("SmartSaverFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SmartSaverFragment");
    }
}
