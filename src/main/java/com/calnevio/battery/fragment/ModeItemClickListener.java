/*
 * Opens a dialog for the tapped entry in ModeSettingFragment's list: a deactivate dialog when the
 * mode is already in use, otherwise the mode dialog. Both get the fragment's listener, so any
 * apply they report goes through ModeChangeForwarder to applyMode.
 */
package com.calnevio.battery.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.view.ModeDeactivateDialog;
import com.calnevio.battery.view.SaverModeDialog;

class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final ModeSettingFragment fragment;

    ModeItemClickListener(ModeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SaverModeBean mode = fragment.adapter.getMode(position);
        if (mode.isUsed) {
            ModeDeactivateDialog dialog = new ModeDeactivateDialog(fragment.activity, mode, position);
            dialog.setListener(fragment.listener);
            dialog.show();
        } else {
            SaverModeDialog dialog = new SaverModeDialog(fragment.activity, mode, position);
            dialog.setListener(fragment.listener);
            dialog.show();
        }
    }
}
