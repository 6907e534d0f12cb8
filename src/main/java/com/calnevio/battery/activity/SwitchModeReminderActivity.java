/*
 * Reminder screen for a scheduled power-saving mode switch. onCreate reads the target and current
 * mode ids from the intent, loads both modes from the database, and shows a row only for each
 * setting whose target differs from the device's current state. It then sends message 0 to
 * SwitchModeReminderHandler after one second. Apply marks the target mode used and the current one
 * unused, then pushes brightness, timeout, vibrate, Wi-Fi, mobile data, Bluetooth and auto-sync to
 * the system and closes the screen. Cancel only closes it, and both buttons remove the pending
 * handler message.
 */
package com.calnevio.battery.activity;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.doctor.power.saver.R;

public class SwitchModeReminderActivity extends BaseActivity implements View.OnClickListener {
	private long currentModeId;
	private long modeId;
	private View brightnessRow;
	private View mobileRow;
	/**
	 * Set to true when the user presses apply or cancel.
	 */
	public boolean finished;
	private SaverModeBean currentModeBean;
	/**
	 * Schedule condition text from the intent, appended after the schedule label.
	 */
	private String condition;
	private SaverModeBean modeBean;
	private View autoSyncRow;
	/**
	 * Seconds shown in the countdown text; initData resets it to 10 and updateCountdownText
	 * renders it.
	 */
	public int countdownSeconds;
	private View hapticRow;
	private SwitchModeReminderHandler handler;
	/**
	 * 0 means the reminder came from a time schedule; any other value is labeled as a power
	 * schedule.
	 */
	private int type;
	private View vibrateRow;
	private View timeoutRow;
	private View bluetoothRow;
	private View wifiRow;

	/**
	 * Maps a timeout in seconds to a label, switching to minutes from 60 up, so 120 gives 2 plus
	 * the minute suffix. Any value outside the seven listed cases returns an empty string.
	 */
	private String formatDuration(int seconds) {
		String s = "";
		switch (seconds) {
		case 15:
			s = "15" + this.getString(R.string.activity_savemode_s);
			break;
		case 30:
			s = "30" + this.getString(R.string.activity_savemode_s);
			break;
		case 60:
			s = "1" + this.getString(R.string.activity_savemode_min);
			break;
		case 120:
			s = "2" + this.getString(R.string.activity_savemode_min);
			break;
		case 300:
			s = "5" + this.getString(R.string.activity_savemode_min);
			break;
		case 600:
			s = "10" + this.getString(R.string.activity_savemode_min);
			break;
		case 1800:
			s = "30" + this.getString(R.string.activity_savemode_min);
			break;
		}
		return s;
	}

	/**
	 * Only the four built-in English mode names are localized; any other name is returned
	 * unchanged.
	 */
	private String translateModeName(String s) {
		if (s.equals("Prolong"))
			s = getString(R.string.prolong);
		else if (s.equals("General"))
			s = getString(R.string.general);
		else if (s.equals("Sleep"))
			s = getString(R.string.sleep);
		else if (s.equals("Default Mode"))
			s = getString(R.string.default_mode);
		return s;
	}

	private void initData() {
		// Starts at 10 to match the 10s text that initViews sets.
		countdownSeconds = 10;
		// Removes message 0 still pending on a previous handler before that handler is replaced,
		// so it cannot fire.
		if (handler != null)
			handler.removeMessages(0);
		handler = new SwitchModeReminderHandler(this);
		// Missing extras default to type 1, shown as a power schedule, and to mode ids of 0.
		type = this.getIntent().getIntExtra("type", 1);
		condition = this.getIntent().getStringExtra("condition");
		modeId = this.getIntent().getLongExtra("mode_id", 0L);
		currentModeId = this.getIntent().getLongExtra("current_mode_id", 0L);
		// A null modeBean makes refreshUi close the screen; a null currentModeBean only skips the
		// unused flag in applyMode.
		modeBean = OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanById(modeId);
		currentModeBean = OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanById(currentModeId);
	}

	private void initViews() {
		// Reads type and condition, so initData must have run first.
		TextView textView = (TextView) this.findViewById(R.id.tv_type);
		if (type == 0)
			textView.setText(getString(R.string.Schedule_by_time) + ": " + condition);
		else
			textView.setText(getString(R.string.Schedule_by_power) + ": " + condition);
		// Every setting row starts hidden; refreshUi reveals only those whose value would change.
		brightnessRow = this.findViewById(R.id.rl_brightness);
		brightnessRow.setVisibility(View.GONE);
		timeoutRow = this.findViewById(R.id.rl_timeout);
		timeoutRow.setVisibility(View.GONE);
		vibrateRow = this.findViewById(R.id.rl_vibrate);
		vibrateRow.setVisibility(View.GONE);
		wifiRow = this.findViewById(R.id.rl_wifi);
		wifiRow.setVisibility(View.GONE);
		mobileRow = this.findViewById(R.id.rl_mobile);
		mobileRow.setVisibility(View.GONE);
		bluetoothRow = this.findViewById(R.id.rl_bluetooth);
		bluetoothRow.setVisibility(View.GONE);
		autoSyncRow = this.findViewById(R.id.rl_aytosys);
		autoSyncRow.setVisibility(View.GONE);
		hapticRow = this.findViewById(R.id.rl_haptic);
		hapticRow.setVisibility(View.GONE);
		this.findViewById(R.id.countdown_layout).setVisibility(View.GONE);
		((TextView) this.findViewById(R.id.tv_time)).setText("10s");
		this.findViewById(R.id.tv_canel).setOnClickListener(this);
		this.findViewById(R.id.tv_apply).setOnClickListener(this);
	}

	private void refreshUi() {
		// Without a target mode there is nothing to show, so the screen closes before any handler
		// message is sent.
		if (modeBean == null)
			this.finish();
		else {
			this.findViewById(R.id.countdown_layout).setVisibility(View.VISIBLE);
			// First tick, one second after the screen is filled.
			handler.sendEmptyMessageDelayed(0, 1000L);
			((TextView) this.findViewById(R.id.mode_text)).setText(getString(R.string.switch_to) + ": "
					+ translateModeName(modeBean.modeName));
			boolean autoBrightness = BatteryTimeUtil.isAutoBrightness(this);
			int brightness = BatteryTimeUtil.getScreenBrightness(this);
			if (!autoBrightness) {
				TextView textView = (TextView) brightnessRow.findViewById(R.id.tv_brightness);
				if (modeBean.lightness == 0) {
					brightnessRow.setVisibility(View.VISIBLE);
					textView.setText(R.string.activity_savemode_auto);
				}
				// System brightness runs from 0 to 255 and the mode stores a percentage: 128 * 100
				// / 255 = 50 in integer math, so a mode set to 50% matches and its row stays
				// hidden.
				if (modeBean.lightness != brightness * 100 / 255) {
					brightnessRow.setVisibility(View.VISIBLE);
					textView.setText(modeBean.lightness == 0 ? getString(R.string.activity_savemode_auto) : (modeBean.lightness + "%"));
				} else
					brightnessRow.setVisibility(View.GONE);
			} else if (modeBean.lightness == 0)
				brightnessRow.setVisibility(View.GONE);
			else {
				// With auto brightness on, only a manual percentage in the mode is a change, so
				// the row shows that percentage.
				brightnessRow.setVisibility(View.VISIBLE);
				((TextView) brightnessRow.findViewById(R.id.tv_brightness)).setText(modeBean.lightness + "%");
			}
			// The system timeout is in milliseconds and the mode's timeout in seconds: 30000 /
			// 1000 = 30 matches a 30-second mode.
			if (BatteryTimeUtil.getScreenOffTimeout(this) / 1000 != modeBean.timeOut) {
				timeoutRow.setVisibility(View.VISIBLE);
				((TextView) timeoutRow.findViewById(R.id.tv_timeout)).setText(formatDuration(modeBean.timeOut));
			} else
				timeoutRow.setVisibility(View.GONE);
			boolean vibrateOn = BatteryTimeUtil.isVibrateEnabled(this);
			if (modeBean.isVibrate != vibrateOn) {
				vibrateRow.setVisibility(View.VISIBLE);
				TextView textView = (TextView) vibrateRow.findViewById(R.id.tv_vibrate);
				if (vibrateOn)
					textView.setText(R.string.activity_savemode_willbeoff);
				if (!vibrateOn)
					textView.setText(R.string.activity_savemode_willbeon);
			} else
				vibrateRow.setVisibility(View.GONE);
			// Transitional Wi-Fi states count as a change. When the mode wants Wi-Fi, any state
			// except WIFI_STATE_ENABLED shows the will-be-on text; otherwise any state except
			// WIFI_STATE_DISABLED shows the will-be-off text.
			int wifiState = BatteryTimeUtil.getWifiState(this);
			if (modeBean.isWiFi)
				if (wifiState == WifiManager.WIFI_STATE_ENABLED)
					wifiRow.setVisibility(View.GONE);
				else {
					wifiRow.setVisibility(View.VISIBLE);
					((TextView) wifiRow.findViewById(R.id.tv_wifi)).setText(R.string.activity_savemode_willbeon);
				}
			else if (wifiState == WifiManager.WIFI_STATE_DISABLED)
				wifiRow.setVisibility(View.GONE);
			else {
				wifiRow.setVisibility(View.VISIBLE);
				((TextView) wifiRow.findViewById(R.id.tv_wifi)).setText(R.string.activity_savemode_willbeoff);
			}
			// Mobile data is compared only up to KitKat, the same limit applyMode uses when
			// setting it.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
				mobileRow.setVisibility(View.GONE);
			else {
				boolean mobileDataOn = BatteryTimeUtil.isMobileDataEnabled(this, null);
				if (modeBean.isMobileData != mobileDataOn) {
					mobileRow.setVisibility(View.VISIBLE);
					TextView textView = (TextView) mobileRow.findViewById(R.id.tv_mobile);
					if (mobileDataOn)
						textView.setText(R.string.activity_savemode_willbeoff);
					if (!mobileDataOn)
						textView.setText(R.string.activity_savemode_willbeon);
				} else
					mobileRow.setVisibility(View.GONE);
			}
			boolean bluetoothOn = BatteryTimeUtil.isBluetoothEnabled();
			if (bluetoothOn != modeBean.isBluetooth) {
				bluetoothRow.setVisibility(View.VISIBLE);
				TextView textView = (TextView) bluetoothRow.findViewById(R.id.tv_bluetooth);
				if (bluetoothOn)
					textView.setText(R.string.activity_savemode_willbeoff);
				else
					textView.setText(R.string.activity_savemode_willbeon);
			} else
				bluetoothRow.setVisibility(View.GONE);
			boolean autoSyncOn = BatteryTimeUtil.isAutoSyncEnabled();
			if (autoSyncOn != modeBean.isAutoSync) {
				autoSyncRow.setVisibility(View.VISIBLE);
				TextView textView = (TextView) autoSyncRow.findViewById(R.id.tv_aytosys);
				if (autoSyncOn)
					textView.setText(R.string.activity_savemode_willbeoff);
				else
					textView.setText(R.string.activity_savemode_willbeon);
			} else
				autoSyncRow.setVisibility(View.GONE);
			// The haptic row is always hidden, and applyMode never changes that setting.
			hapticRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows countdownSeconds with an s suffix, and does nothing if tv_time is not in the layout.
	 */
	public void updateCountdownText() {
		TextView textView = (TextView) findViewById(R.id.tv_time);
		if (textView != null) {
			textView.setText(countdownSeconds + "s");
		}
	}

	public void applyMode() {
		// Mode flags are saved first and system settings are changed after. A Throwable at any
		// step is caught, earlier steps stay applied, and the screen still closes after 500 ms.
		try {
			if (currentModeBean != null) {
				currentModeBean.isUsed = false;
				OrmDBHelper.getHelper().getSaverModeBeanDao().insert(currentModeBean);
			}
			modeBean.isUsed = true;
			OrmDBHelper.getHelper().getSaverModeBeanDao().insert(modeBean);
			if (modeBean.lightness == 0)
				BatteryTimeUtil.enableAutoBrightness(this);
			else {
				BatteryTimeUtil.disableAutoBrightness(this);
				// Converts the percentage back to the 0 to 255 scale: 50 * 255 / 100 = 127.
				BatteryTimeUtil.setBrightness(this, modeBean.lightness * 255 / 100);
			}
			// The mode timeout is in seconds and the setting takes milliseconds, so 30 becomes
			// 30000.
			BatteryTimeUtil.setScreenTimeout(this, modeBean.timeOut * 1000);
			BatteryTimeUtil.setVibrateEnabled(this, modeBean.isVibrate, !BatteryTimeUtil.isRingEnabled(this));
			BatteryTimeUtil.setWifiEnabled(this, modeBean.isWiFi);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				BatteryTimeUtil.setMobileDataEnabled(this, modeBean.isMobileData);
			BatteryTimeUtil.setBluetoothEnabled(modeBean.isBluetooth);
			BatteryTimeUtil.setAutoSyncEnabled(modeBean.isAutoSync);
			BatteryTimeUtil.notifySettingsChanged(this);
		} catch (Throwable e) {
			new Handler().postDelayed(new FinishReminderRunnable(this), 500L);
		}
		new Handler().postDelayed(new FinishReminderRunnable(this), 500L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply:
			finished = true;
			// Removes the pending countdown message before applying, so it cannot fire during or
			// after the switch.
			handler.removeMessages(0);
			applyMode();
			// after applying, fall through and close the reminder

		case R.id.tv_canel:
			finished = true;
			handler.removeMessages(0);
			finish();

		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_schedule_remind);
		// initData must run first because initViews reads type and condition, and refreshUi needs
		// the row views and the handler that those two set up.
		initData();
		initViews();
		refreshUi();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so Umeng records how long this page was visible.
		MobclickAgent.onPageEnd("SwitchModeReminderActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SwitchModeReminderActivity");
		MobclickAgent.onResume(this);
	}
}
