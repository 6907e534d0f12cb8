/*
 * Confirmation dialog that previews what applying a battery saver mode would change. onCreate
 * reads the current device settings (brightness, screen timeout, vibration, Wi-Fi, mobile data,
 * Bluetooth, auto sync) and fills one row per setting with the mode's target. A row is drawn in
 * the highlight colour where applying would change the current state, with "will be on" or "will
 * be off" wording for toggles. The header shows the mode's name, chosen from its type and list
 * index. OK passes the mode and index to the listener; both buttons dismiss the dialog.
 */
package com.calnevio.battery.view;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.doctor.power.saver.R;

public class SaverModeDialog extends Dialog implements View.OnClickListener {
    private SaverModeBean saverMode = null;
    private Context context = null;
    private TextView headerText;
    private int modeIndex = -1;

    public SaverModeDialog(Context context, SaverModeBean saverMode, int index) {
        // Uses the app's dialog style on a transparent window background, so only the layout's own
        // shapes show.
        super(context, R.style.ProcessCleanDialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        this.saverMode = saverMode;
        this.modeIndex = index;
    }

    /**
     * Turns a timeout in seconds into a label. 15 and 30 stay in seconds, while 60 to 1800 become
     * minutes, so 300 gives "5" plus the minute suffix. Any other value gives an empty label.
     */
    private String formatDuration(int timeout) {
        String result = "";
        switch (timeout) {
            case 15:
                result = 15 + context.getString(R.string.activity_savemode_s);
                break;
            case 30:
                result = 30 + context.getString(R.string.activity_savemode_s);
                break;
            case 60:
                result = 1 + context.getString(R.string.activity_savemode_min);
                break;
            case 120:
                result = 2 + context.getString(R.string.activity_savemode_min);
                break;
            case 300:
                result = 5 + context.getString(R.string.activity_savemode_min);
                break;
            case 600:
                result = 10 + context.getString(R.string.activity_savemode_min);
                break;
            case 1800:
                result = 30 + context.getString(R.string.activity_savemode_min);
                break;
        }

        return result;
    }

    /**
     * Optional. Pressing OK without a listener just dismisses the dialog.
     */
    SaverModeApplyListener listener = null;

    public void setListener(SaverModeApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.cancel_button: {
                dismiss();
                break;
            }
            case R.id.ok_button: {
                if (listener != null) {
                    listener.onApply(saverMode, modeIndex);
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must hold every row looked up below, and each row must contain item_info and
        // item_name views.
        setContentView(R.layout.dialog_save_mode_apply);

        View brightnessLayout = findViewById(R.id.brightness_layout);
        TextView brightnessInfo = (TextView) brightnessLayout.findViewById(R.id.item_info);
        // A lightness of 0 means automatic brightness. Other values are percentages, compared with
        // the current 0–255 brightness scaled by integer division, so 128 becomes 50.
        boolean isAuto = BatteryTimeUtil.isAutoBrightness(context);
        int brightness = BatteryTimeUtil.getScreenBrightness(context);
        // In manual mode a target different from the current percent is highlighted. A target of 0
        // stays highlighted even when the current percent is 0, because the switch to automatic is
        // still a change.
        if (!isAuto) {
            if (saverMode.lightness == 0) {
                brightnessInfo.setText(R.string.activity_savemode_auto);
                brightnessInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            }
            if (saverMode.lightness != (brightness * 100 / 255)) {
                brightnessInfo.setText(saverMode.lightness == 0 ? context.getString(R.string.activity_savemode_auto) : saverMode.lightness + "%");
                brightnessInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            } else if (saverMode.lightness != 0) {
                brightnessInfo.setText(saverMode.lightness + "%");
            }
        } else {
            // In automatic mode a target of 0 is no change and is shown plain; any percentage is
            // highlighted.
            if (0 == saverMode.lightness) {
                brightnessInfo.setText(R.string.activity_savemode_auto);
            } else {
                brightnessInfo.setText(saverMode.lightness + "%");
                brightnessInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            }
        }
        ((TextView) brightnessLayout.findViewById(R.id.item_name)).setText(R.string.brightness);

        View screenTimeoutLayout = findViewById(R.id.screen_timeout_layout);
        TextView screenTimeoutText = (TextView) screenTimeoutLayout.findViewById(R.id.item_info);
        int timeOut = BatteryTimeUtil.getScreenOffTimeout(context);
        // The device timeout is in milliseconds and the mode's is in seconds, so 30000 matches 30
        // and is not highlighted. The text always shows the mode's value.
        if (timeOut / 1000 != saverMode.timeOut) {
            screenTimeoutText.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
        }
        screenTimeoutText.setText(formatDuration(saverMode.timeOut));
        ((TextView) screenTimeoutLayout.findViewById(R.id.item_name)).setText(R.string.screen_timeout);

        View vibrateLayout = findViewById(R.id.vibrate_layout);
        TextView vibrateInfo = (TextView) vibrateLayout.findViewById(R.id.item_info);
        boolean isVibrate = BatteryTimeUtil.isVibrateEnabled(context);
        // A mismatch is highlighted and worded from the current state (on becomes "will be off");
        // a match shows plain on or off. The mobile data, Bluetooth and auto sync rows follow the
        // same rule.
        if (saverMode.isVibrate != isVibrate) {
            vibrateInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            if (isVibrate) {
                vibrateInfo.setText(R.string.activity_savemode_willbeoff);
            }
            if (!isVibrate) {
                vibrateInfo.setText(R.string.activity_savemode_willbeon);
            }
        } else {
            if (saverMode.isVibrate) {
                vibrateInfo.setText(R.string.activity_savemode_on);
            } else {
                vibrateInfo.setText(R.string.activity_savemode_off);
            }
        }
        ((TextView) vibrateLayout.findViewById(R.id.item_name)).setText(R.string.vibrate);

        View wifiLayout = findViewById(R.id.wifi_layout);
        TextView wifiInfo = (TextView) wifiLayout.findViewById(R.id.item_info);
        int wifi = BatteryTimeUtil.getWifiState(context);
        // Only the fully enabled and fully disabled states count as a match. Any other Wi-Fi
        // state, such as enabling, is shown as a pending change in either direction.
        if (saverMode.isWiFi) {
            if (wifi == WifiManager.WIFI_STATE_ENABLED) {
                wifiInfo.setText(R.string.activity_savemode_on);
            } else {
                wifiInfo.setText(R.string.activity_savemode_willbeon);
                wifiInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            }
        } else {
            if (wifi == WifiManager.WIFI_STATE_DISABLED) {
                wifiInfo.setText(R.string.activity_savemode_off);
            } else {
                wifiInfo.setText(R.string.activity_savemode_willbeoff);
                wifiInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            }
        }
        ((TextView) wifiLayout.findViewById(R.id.item_name)).setText(R.string.wifi);

        // Above API 19 the mobile data row is hidden; otherwise it is filled like the vibration
        // row.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.mobile_data_layout).setVisibility(View.GONE);
        } else {
            View mobileDataLayout = findViewById(R.id.mobile_data_layout);
            TextView mobileDataInfo = (TextView) mobileDataLayout.findViewById(R.id.item_info);
            boolean isMobileData = BatteryTimeUtil.isMobileDataEnabled(context, null);
            if (saverMode.isMobileData != isMobileData) {
                mobileDataInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
                if (isMobileData) {
                    mobileDataInfo.setText(R.string.activity_savemode_willbeoff);
                }
                if (!isMobileData) {
                    mobileDataInfo.setText(R.string.activity_savemode_willbeon);
                }
            } else {
                if (saverMode.isMobileData) {
                    mobileDataInfo.setText(R.string.activity_savemode_on);
                } else {
                    mobileDataInfo.setText(R.string.activity_savemode_off);
                }
            }

            ((TextView) mobileDataLayout.findViewById(R.id.item_name)).setText(R.string.mobile_data);
        }

        View bluetoothLayout = findViewById(R.id.bluetooth_layout);
        TextView bluetoothInfo = (TextView) bluetoothLayout.findViewById(R.id.item_info);
        boolean bluetooth = BatteryTimeUtil.isBluetoothEnabled();
        if (bluetooth != saverMode.isBluetooth) {
            bluetoothInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            if (bluetooth) {
                bluetoothInfo.setText(R.string.activity_savemode_willbeoff);
            } else {
                bluetoothInfo.setText(R.string.activity_savemode_willbeon);
            }
        } else {
            if (saverMode.isBluetooth) {
                bluetoothInfo.setText(R.string.activity_savemode_on);
            } else {
                bluetoothInfo.setText(R.string.activity_savemode_off);
            }
        }

        ((TextView) bluetoothLayout.findViewById(R.id.item_name)).setText(R.string.bluetooth);

        View autoSyncLayout = findViewById(R.id.auto_sync_layout);
        TextView autoSyncInfo = (TextView) autoSyncLayout.findViewById(R.id.item_info);
        boolean autoSync = BatteryTimeUtil.isAutoSyncEnabled();
        if (autoSync != saverMode.isAutoSync) {
            autoSyncInfo.setTextColor(context.getResources().getColor(R.color.save_mode_settext_color));
            if (autoSync) {
                autoSyncInfo.setText(R.string.activity_savemode_willbeoff);
            } else {
                autoSyncInfo.setText(R.string.activity_savemode_willbeon);
            }
        } else {
            if (saverMode.isAutoSync) {
                autoSyncInfo.setText(R.string.activity_savemode_on);
            } else {
                autoSyncInfo.setText(R.string.activity_savemode_off);
            }
        }
        ((TextView) autoSyncLayout.findViewById(R.id.item_name)).setText(R.string.auto_sync);

        View hapticLayout = findViewById(R.id.haptic_layout);
        TextView hapticInfo = (TextView) hapticLayout.findViewById(R.id.item_info);
        // Haptic feedback is shown as the mode's value only. It is never compared with the device
        // and never highlighted.
        hapticInfo.setText(saverMode.isHaptic ? R.string.activity_savemode_on : R.string.activity_savemode_off);
        ((TextView) hapticLayout.findViewById(R.id.item_name)).setText(R.string.haptic);

        headerText = (TextView) findViewById(R.id.header_text);
        // Type 1 shows the default mode title. Type 0 uses built-in titles for indexes 0 to 2 and
        // the mode's own name for any other index, as does any other type.
        if (saverMode.modeType == 1) {
            headerText.setText(R.string.default_mode);
        } else if (saverMode.modeType == 0) {
            switch (modeIndex) {
                case 0:
                    headerText.setText(R.string.prolong);
                    break;
                case 1:
                    headerText.setText(R.string.general);
                    break;
                case 2:
                    headerText.setText(R.string.sleep);
                    break;
                default:
                    headerText.setText(saverMode.modeName);
                    break;
            }
        } else {
            headerText.setText(saverMode.modeName);
        }

        // Buttons are wired last, after every row has been filled.
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }
}
