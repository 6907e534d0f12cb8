package com.calnevio.battery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.doctor.power.saver.R;

/**
 * Asks before the strong clean; OK tells the listener and closes, Cancel only closes.
 */
public class CleanConfirmDialog extends Dialog implements View.OnClickListener {
    private BatteryOptimizeListener listener = null;

    public CleanConfirmDialog(Context context) {
        super(context, R.style.ProcessCleanDialog);
        setContentView(R.layout.dialog_clean_confirm);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    public void setListener(BatteryOptimizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button && listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
