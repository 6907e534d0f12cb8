/*
 * Empty support-library Fragment that the mode and smart saver fragments extend.
 */
package com.calnevio.battery.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
