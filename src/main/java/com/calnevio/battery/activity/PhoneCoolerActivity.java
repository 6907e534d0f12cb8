/*
 * Runs the phone-cooling scan screen. After setup, PhoneCoolerScanRunnable is posted on the
 * PhoneScanView to run 200 ms later, and PhoneCoolerRunnable is posted on a handler to run after
 * five seconds. openResultAndFinish opens CoolerResultActivity and closes this screen. onDestroy
 * stops the scan, releases the view's animator and bitmaps, and removes the pending five-second
 * callback.
 */
package com.calnevio.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.calnevio.battery.view.PhoneScanView;
import com.doctor.power.saver.R;

/**
 * 手机降温
 */
public class PhoneCoolerActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout titleLayout;
    PhoneScanView scanView;
    
    private Handler handler;
    
    /**
     * Kept in a field so onDestroy can remove it from handler, which stops it from running after
     * the screen is gone.
     */
    private Runnable finishRunnable;

    private void initViews() {
        this.titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        this.titleLayout.setOnClickListener(this);
        scanView = (PhoneScanView) findViewById(R.id.scan_view);
        scanView.postDelayed(new PhoneCoolerScanRunnable(this, this), 200);
        
        this.handler = new Handler();
        finishRunnable = new PhoneCoolerRunnable(this, this);
        handler.postDelayed(finishRunnable, 5000L);
    }

	final void openResultAndFinish() {
        startActivity(new Intent(this, CoolerResultActivity.class));
        finish();
	}

    @Override
	public void onClick(View v) {
        switch (v.getId()) {
			case R.id.ll_title:
				finish();
				break;
		}
	}
    
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_cooler);
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
		// The scan flag is cleared and the animator cancelled and dropped before the bitmaps are
		// recycled.
		scanView.scanning = false;
		if (scanView.scanAnimator != null) {
			scanView.scanAnimator.cancel();
		}
		scanView.scanAnimator = null;
		if (scanView.backgroundBitmap != null) {
			scanView.backgroundBitmap.recycle();
		}
		if (scanView.magnifierBitmap != null) {
			scanView.magnifierBitmap.recycle();
		}
        handler.removeCallbacks(finishRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("PhoneCoolerActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("PhoneCoolerActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
