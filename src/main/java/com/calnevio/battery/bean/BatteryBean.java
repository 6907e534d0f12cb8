/*
 * Holds one app's power use record, with its UID, name, package and two energy figures, either
 * zeroed or copied from a TabBatteryBean row.
 */
package com.calnevio.battery.bean;

import com.calnevio.battery.database.TabBatteryBean;

//耗电相关信息bean类
public class BatteryBean {

    public long id; //主键ID
    public int uid; //应用UID
    public String name; //应用名
    public String packageName; //应用包名
    public long currentEnergy; //即时功耗
    public long totalEnergy; //总功耗

    public BatteryBean() {

        id = 0;
        uid = 0;
        name = "";
        packageName = "";
        currentEnergy = 0;
        totalEnergy = 0;
    }

    public BatteryBean(TabBatteryBean dbobj) {

        // A null row leaves name and packageName null instead of the empty strings that the
        // no-argument constructor sets.
        if(dbobj != null) {

            id = dbobj.id;
            uid = dbobj.uid;
            name = dbobj.name;
            packageName = dbobj.packageName;
            currentEnergy = dbobj.currentEnergy;
            totalEnergy = dbobj.totalEnergy;
        }
    }
}
