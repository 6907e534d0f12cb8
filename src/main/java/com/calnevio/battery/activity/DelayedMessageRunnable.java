/*
 * Blocks its thread for two seconds and then sends a what-2 message, so MainMessageHandler sets
 * toggleIdle to 1. An interrupt only cuts the wait short.
 */
package com.calnevio.battery.activity;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
	final MainActivity activity;

	DelayedMessageRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 2;
		try {
			Thread.sleep(2000L);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.activity.uiHandler.sendMessage(message);
	}
}
