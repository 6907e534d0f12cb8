/*
 * Empty subclass of the support FragmentActivity that adds no behavior of its own.
 */
package com.calnevio.battery.activity;

public class BaseSupportFragment extends android.support.v4.app.FragmentActivity {

}
