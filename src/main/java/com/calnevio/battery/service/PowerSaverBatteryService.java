/*
 * Unbound service that owns the managers' lifetime. onCreate obtains the SmartModeManager and
 * TrickleManager singletons with itself as context, and onDestroy releases them.
 */
package com.calnevio.battery.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.calnevio.battery.trickle.TrickleManager;
import com.calnevio.battery.receiver.SmartModeManager;

public class PowerSaverBatteryService extends Service {

	private SmartModeManager smartModeManager = null;
	private TrickleManager batteryMonitor = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		smartModeManager = SmartModeManager.getInstance(this);
		batteryMonitor = TrickleManager.getInstance(this);
		startForegroundCompat();
	}

	@Override
	public void onDestroy() {
		// Releasing SmartModeManager clears its singleton, so the next onCreate builds one bound
		// to the new service instance.
		stopForeground(true);
		if (smartModeManager != null) {
			smartModeManager.release();
		}
		if (batteryMonitor != null) {
			batteryMonitor.destroy();
		}
		super.onDestroy();
	}
	
	private void startForegroundCompat() {
		try {
            // Foreground promotion with a blank Notification is tried only below API 18, and any
            // failure is swallowed so creation still completes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            	startForeground(9527518, new Notification());
			}
		} catch (Exception e) {
			
		}
		
	}

}
