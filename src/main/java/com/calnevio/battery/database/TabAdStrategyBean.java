/*
 * Maps one row of the adstrategy_bean table and names DaoAdStrategyBean as its DAO. The copy
 * constructor moves every field from an AdStrategyBean.
 */
package com.calnevio.battery.database;

import com.calnevio.battery.bean.AdStrategyBean;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TabAdStrategyBean.TABLE_NAME, daoClass = DaoAdStrategyBean.class)
public class TabAdStrategyBean extends OrmDto {

	private static final long serialVersionUID = 2128349128470046518L;
	protected static final String TABLE_NAME = "adstrategy_bean";
	public static final String COL_ID = "col_id";
	public static final String COL_POSITION_ID = "col_position_id";
	public static final String COL_AD_TYPE = "col_ad_type";
	public static final String COL_AD_SOURCE = "col_ad_source";
	public static final String COL_PRIORITY = "col_priority";
	public static final String COL_AD_ID = "col_ad_id";
	/**
	 * The string primary key comes from the caller; unlike the other tables, no id is generated
	 * here.
	 */
	@DatabaseField(columnName = COL_ID, dataType = DataType.STRING, id = true) public String id;
	@DatabaseField(columnName = COL_POSITION_ID, dataType = DataType.INTEGER) public int positionID;
	@DatabaseField(columnName = COL_AD_TYPE, dataType = DataType.INTEGER) public int adType;
	@DatabaseField(columnName = COL_AD_SOURCE, dataType = DataType.INTEGER) public int adSource;
	@DatabaseField(columnName = COL_PRIORITY, dataType = DataType.INTEGER) public int priority;
	@DatabaseField(columnName = COL_AD_ID, dataType = DataType.STRING) public String adID;

	/**
	 * ORMLite needs the no-argument constructor to build rows from query results.
	 */
	public TabAdStrategyBean() {
	}

	public TabAdStrategyBean(AdStrategyBean normalBean) {
		this();
		// A null bean leaves the defaults in place: a null id and adID, and zero for every
		// integer.
		if (normalBean != null) {
			this.id = normalBean.id;
			this.positionID = normalBean.positionID;
			this.adType = normalBean.adType;
			this.adSource = normalBean.adSource;
			this.priority = normalBean.priority;
			this.adID = normalBean.adID;
		}
	}
}
