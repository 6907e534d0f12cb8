/*
 * Describes one power-saving mode: brightness, lock timeout, vibration and toggles for WiFi,
 * Bluetooth, mobile data, auto sync and haptic feedback. The fields start zeroed and off, or are
 * copied from a TabSaverModeBean row.
 */
package com.calnevio.battery.bean;

import com.calnevio.battery.database.TabSaverModeBean;

//省电模式策略bean类
public class SaverModeBean {

    public long id; //主键ID
    public boolean isUsed; //是否正在使用
    public int lightness;  //屏幕亮度
    public int timeOut; //锁屏时间
    public boolean isVibrate;  //是否震动
    public boolean isWiFi; //WiFi是否开启
    public boolean isBluetooth; //蓝牙是否开启
    public boolean isMobileData; //移动数据是否开启
    public boolean isAutoSync; //自动同步是否开启
    public boolean isHaptic; //触控反馈是否开启
    public int modeType;  //省电模式类型
    public String modeName; //省电模式名称

    public SaverModeBean() {

        id = 0;
        isUsed = false;
        lightness = 0;
        timeOut = 0;
        isVibrate = false;
        isWiFi = false;
        isBluetooth = false;
        isMobileData = false;
        isAutoSync = false;
        isHaptic = false;
        modeType = 0;
        modeName = "";
    }

    public SaverModeBean(TabSaverModeBean dbobj) {

        // Passing null copies nothing; the numbers and flags still match the no-argument defaults
        // through Java field defaults, but modeName stays null instead of "".
        if(dbobj != null) {

            id = dbobj.id;
            isUsed = dbobj.isUsed;
            lightness = dbobj.lightness;
            timeOut = dbobj.timeOut;
            isVibrate = dbobj.isVibrate;
            isWiFi = dbobj.isWiFi;
            isBluetooth = dbobj.isBluetooth;
            isMobileData = dbobj.isMobileData;
            isAutoSync = dbobj.isAutoSync;
            isHaptic = dbobj.isHaptic;
            modeType = dbobj.modeType;
            modeName = dbobj.modeName;
        }
    }
}
