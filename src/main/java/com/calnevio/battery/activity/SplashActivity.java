/*
 * Launch screen: starts PowerSaverBatteryService, runs AppInitializer, then posts
 * SplashPreloadRunnable to run at one second and SplashStartRunnable at two seconds.
 * openMainActivity opens MainActivity and finishes the splash, so Back does not return to it.
 */
package com.calnevio.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.calnevio.battery.service.PowerSaverBatteryService;
import com.calnevio.battery.sync.AppInitializer;
import com.doctor.power.saver.R;

/**
 * 启动画面
 */
public class SplashActivity extends BaseActivity {
	
	final void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		
        startService(new Intent(this, PowerSaverBatteryService.class));
        
        AppInitializer.getInstance(this).init();
		
        new Handler().postDelayed(new SplashPreloadRunnable(this, this), 1000L);
		new Handler().postDelayed(new SplashStartRunnable(this, this), 2000L);
	}
    

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("SplashActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
