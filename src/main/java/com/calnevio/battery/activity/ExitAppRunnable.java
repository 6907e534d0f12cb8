/*
 * Ends the whole process at once with exit status 0 when run.
 */
package com.calnevio.battery.activity;

class ExitAppRunnable implements Runnable {
	final MainActivity activity;

	ExitAppRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		System.exit(0);
	}
}
