/*
 * Broadcast receiver whose onReceive body is empty, so any intent delivered to it has no effect.
 */
package com.calnevio.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
