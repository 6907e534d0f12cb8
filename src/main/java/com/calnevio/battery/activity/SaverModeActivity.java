/*
 * Hosts two power-saving tabs, mode settings and smart saver, as ViewPager pages with a sliding
 * indicator under the tab labels. onCreate first seeds the saver-mode table when it is empty, then
 * builds the views and both fragments. Tab taps set the pager page and pass the tab index to
 * tabSwitcher, while page changes go to SaverModePageChangeListener. slideToPage moves the
 * indicator by half the screen width per page.
 */
package com.calnevio.battery.activity;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.fragment.ModeSettingFragment;
import com.calnevio.battery.fragment.SmartSaverFragment;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.view.ResultCallback;
import com.calnevio.battery.view.SlidingView;
import com.doctor.power.saver.R;

/**
 * 省电模式
 */
public class SaverModeActivity extends BaseSupportFragment implements 
		View.OnClickListener {
	
	private LinearLayout titleLayout;
	private TextView modeSettingText;
	private TextView smartSaverText;
	private ViewPager viewPager;
	ModeSettingFragment modeSettingFragment;
	SmartSaverFragment smartSaverFragment;
	private SlidingView slidingView;
	ResultCallback tabSwitcher;
	/**
	 * Tab labels in page order: index 0 is mode setting and index 1 is smart saver.
	 */
	TextView[] tabTexts;
	/**
	 * Indicator step in pixels, half the screen width, set in initViews before any slide.
	 */
	private int slideOffset;
	int currentTab;
	
	final void slideToPage(int page) {
		// Scrolls the indicator view to x equal to minus the page times the step. On a 1080 px
		// screen, page 1 scrolls to -540, which shifts its content right by half the screen.
		slidingView.smoothScrollTo(-page * this.slideOffset, 0);
	}
	
	private void initViews() {
		this.titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		this.modeSettingText = (TextView) findViewById(R.id.tv_mode_setting);
		this.smartSaverText = (TextView) findViewById(R.id.tv_smart_saver);
		viewPager = (ViewPager) findViewById(R.id.center_pager);
		this.slidingView = (SlidingView) findViewById(R.id.slidingView);
		// The first tab starts highlighted, matching page 0, which is selected below.
		this.modeSettingText.setTextColor(getResources().getColor(R.color.save_mode_line_color));
		
		titleLayout.setOnClickListener(this);
		modeSettingText.setOnClickListener(this);
		smartSaverText.setOnClickListener(this);
		
		//滑块偏移为屏幕宽度的一半
		slideOffset = getScreenWidth() / 2;
		
		tabTexts = new TextView[] {modeSettingText,smartSaverText};
		
		modeSettingFragment = new ModeSettingFragment(this);
		smartSaverFragment = new SmartSaverFragment(this);

		viewPager.setAdapter(new SaverModePagerAdapter(this, this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(
				new SaverModePageChangeListener(this, this));
		
		viewPager.setCurrentItem(0);
		
		tabSwitcher = new SaverModeTabListener(this, this);
	}
	
	private void initDefaultModes() {
		// Runs only while the table has no rows and then inserts two modes. One is a fixed
		// low-power mode of type 0: brightness 20, timeout 15, only Wi-Fi on. The other is a type
		// 1 default that records the current system settings and is marked in use.
		if(OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanCount()<1){
			SaverModeBean model=new SaverModeBean();
			model.isUsed=false;
			model.lightness=20;
			model.timeOut=15;
			model.isVibrate=false;
			model.isWiFi=true;
			model.isBluetooth=false;
			model.isMobileData=false;
			model.isAutoSync=false;
			model.isHaptic=false;
			model.modeType=0;
			model.modeName=getString(R.string.prolong);
			OrmDBHelper.getHelper().getSaverModeBeanDao().insert(model);
			
			// 同一对象更新为默认模式后再次插入
			model.isUsed=true;
			// System brightness on a 0 to 255 scale becomes a percentage by integer division, so
			// 128 gives 50 and 255 gives 100; the timeout goes from milliseconds to seconds, so
			// 30000 gives 30.
			model.lightness= BatteryTimeUtil.getScreenBrightness(this) * 100 / 255 ;  
			model.timeOut= BatteryTimeUtil.getScreenOffTimeout(this) / 1000;
			
			model.isVibrate=BatteryTimeUtil.isVibrateEnabled(this);
			
			
			// Wi-Fi counts as on while it is still enabling.
			model.isWiFi =  BatteryTimeUtil.getWifiState(this) == WifiManager.WIFI_STATE_ENABLED ||  BatteryTimeUtil.getWifiState(this) == WifiManager.WIFI_STATE_ENABLING;
			
			model.isBluetooth=BatteryTimeUtil.isBluetoothEnabled();
			model.isMobileData=BatteryTimeUtil.isMobileDataEnabled(this, null);
			model.isAutoSync=BatteryTimeUtil.isAutoSyncEnabled();
			// Only a setting value of 1 means haptic feedback is on.
			model.isHaptic=BatteryTimeUtil.getHapticFeedbackSetting(this)==1?true:false;
			model.modeType=1;
			model.modeName=getString(R.string.default_mode);
			OrmDBHelper.getHelper().getSaverModeBeanDao().insert(model);
		}
	}

	public int getScreenWidth() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title:
			finish();
			break;
		case R.id.tv_mode_setting:
			viewPager.setCurrentItem(0);
			if (this.tabSwitcher != null) {
				
				this.tabSwitcher.onResult(0);
			}
			break;
		case R.id.tv_smart_saver:
			viewPager.setCurrentItem(1);
			if (this.tabSwitcher != null) {
				
				this.tabSwitcher.onResult(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saver_mode);
    	// Seeds the mode table before initViews creates the fragments.
    	initDefaultModes();
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
