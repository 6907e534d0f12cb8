/*
 * Adapts the dialog callback to ModeSettingFragment by passing each applied mode and its list
 * position straight to the fragment's applyMode.
 */
package com.calnevio.battery.fragment;

import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.view.SaverModeApplyListener;

class ModeChangeForwarder implements SaverModeApplyListener {
    final ModeSettingFragment owner;
    final ModeSettingFragment fragment;

    ModeChangeForwarder(ModeSettingFragment owner, ModeSettingFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }
    @Override
    public void onApply(SaverModeBean mode, int position) {
        fragment.applyMode(mode, position);
    }
}
