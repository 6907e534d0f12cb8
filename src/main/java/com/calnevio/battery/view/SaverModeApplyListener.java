/*
 * Receives the saver mode, and its list index, that the user chose to apply.
 */
package com.calnevio.battery.view;

import com.calnevio.battery.bean.SaverModeBean;

public interface SaverModeApplyListener {

    void onApply(SaverModeBean saverMode, int index);
}
