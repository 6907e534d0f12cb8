package com.calnevio.battery.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.doctor.power.saver.R;

/**
 * Opened for the mode in use. Previews going back to the default mode against the current
 * settings, and OK passes the default mode to the listener.
 */
public class ModeDeactivateDialog extends SaverModeDialog {
    private SaverModeBean usedMode;

    public ModeDeactivateDialog(Activity activity, SaverModeBean usedMode, int index) {
        super(activity, OrmDBHelper.getHelper().getSaverModeBeanDao().getDefaultSaverModeBean(), index);
        this.usedMode = usedMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.header_text)).setText(
                getContext().getString(R.string.saver_mode_in_use, usedMode.modeName));
    }
}
