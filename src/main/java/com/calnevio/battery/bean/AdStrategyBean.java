/*
 * Holds one ad placement strategy in plain public fields, either set to defaults or copied field
 * by field from a TabAdStrategyBean.
 */
package com.calnevio.battery.bean;

import com.calnevio.battery.database.TabAdStrategyBean;

//广告策略bean类
public class AdStrategyBean {

    public String id; //主键编号
    public int positionID; //广告位编号
    public int adType; //广告类型
    public int adSource; //广告来源
    public int priority; //加载优先级
    public String adID; //广告ID

    public AdStrategyBean() {

        id = "0";
        positionID = 0;
        adType = 0;
        adSource = 0;
        priority = 0;
        adID = "";
    }

    public AdStrategyBean(TabAdStrategyBean dbobj) {

        // With a null row nothing is copied, so id and adID stay null rather than "0" and "",
        // unlike with the no-argument constructor.
        if(dbobj != null) {

            id = dbobj.id;
            positionID = dbobj.positionID;
            adType = dbobj.adType;
            adSource = dbobj.adSource;
            priority = dbobj.priority;
            adID = dbobj.adID;
        }
    }
}
