/*
 * Lists the saved power-saver modes from the database and applies one when a dialog reports it. In
 * onCreateView, initViews loads the modes and creates the forwarding listener, then setupList
 * attaches the adapter and click handler. Applying a mode marks it as used, saves the whole list
 * and pushes its brightness, timeout, vibration, radio and sync settings to the system.
 */
package com.calnevio.battery.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnevio.battery.a.SaverModeAdapter;
import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.view.SaverModeApplyListener;
import com.doctor.power.saver.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ModeSettingFragment extends BaseFragment {
    SaverModeAdapter adapter;
    SaverModeApplyListener listener;
    Activity activity;
    private List<SaverModeBean> modes;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener = new ModeItemClickListener(this);
    public ModeSettingFragment() {
    }

    /**
     * onCreateView replaces this value with getActivity(), so both constructors end up with the
     * same host.
     */
    public ModeSettingFragment(Activity activity) {
        this.activity = activity;
    }

    private void setupList() {
        // With no modes loaded nothing is attached, so the list stays empty and taps do nothing.
        // An existing adapter is reused and handed the current list.
        if (modes != null && modes.size() > 0) {
            if (adapter == null) {
                adapter = new SaverModeAdapter(activity, modes);
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            adapter.setModes(modes);
        }
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.list);
        modes = OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanList();
        listener = new ModeChangeForwarder(this, this);
    }

    final void applyMode(SaverModeBean mode,  int position) {
        // position is only range-checked. The mode is matched by id, so every entry with that id
        // is marked used and all others are cleared.
        if (modes != null && modes.size() > position &&  position >= 0) {
            for (int i = 0; i < modes.size(); i++) {
                if (modes.get(i).id == mode.id)
                    modes.get(i).isUsed = true;
                else
                    modes.get(i).isUsed = false;
            }

            adapter.setModes(modes);
            OrmDBHelper.getHelper().getSaverModeBeanDao().insert(modes);
            // A lightness of 0 selects automatic brightness. Any other value is scaled by 255/100
            // with integer division, so 40 gives 102.
            if (mode.lightness == 0) {
                BatteryTimeUtil.enableAutoBrightness(activity);
            } else {
                BatteryTimeUtil.disableAutoBrightness(activity);
                BatteryTimeUtil.prepareBrightness(activity);
                BatteryTimeUtil.setBrightness(activity, mode.lightness * 255 / 100);
            }
            // timeOut is multiplied by 1000, so 30 becomes 30000. The vibrate call is also told
            // whether ringing is currently off.
            BatteryTimeUtil.setScreenTimeout(activity, mode.timeOut * 1000);
            BatteryTimeUtil.setVibrateEnabled(activity, mode.isVibrate, !BatteryTimeUtil.isRingEnabled(activity));
            BatteryTimeUtil.setWifiEnabled(activity, mode.isWiFi);
            // Mobile data is switched only on API level 19 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                BatteryTimeUtil.setMobileDataEnabled(activity, mode.isMobileData);
            BatteryTimeUtil.setBluetoothEnabled(mode.isBluetooth);
            BatteryTimeUtil.setAutoSyncEnabled(mode.isAutoSync);
            BatteryTimeUtil.notifySettingsChanged(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View view= inflater.inflate(R.layout.fragment_mode_setting, container, false);
        initViews(view);
        setupList();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume, both under the fragment's name.
        MobclickAgent.onPageEnd("ModeSettingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModeSettingFragment");
    }
}
