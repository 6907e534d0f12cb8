/*
 * Empty Activity subclass that SwitchModeReminderActivity extends; it adds no behavior.
 */
package com.calnevio.battery.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
