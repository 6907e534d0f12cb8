/*
 * Sends MainActivity's handler a message with what 18 that carries the number of killable
 * processes, which MainMessageHandler then animates into the count badge.
 */
package com.calnevio.battery.activity;

import android.os.Message;

class CountUpdateRunnable implements Runnable {
	final MainActivity activity;

	CountUpdateRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 18;
		message.obj = this.activity.getKillableProcesses().size();
		this.activity.uiHandler.sendMessage(message);
	}
}
