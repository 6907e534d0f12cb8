/*
 * Maps one row of the battery_bean table and names DaoBatteryBean as its DAO. The copy constructor
 * moves the fields from a BatteryBean and takes a new id from a counter stored in preferences when
 * the bean has none.
 */
package com.calnevio.battery.database;

import com.calnevio.battery.activity.BatApplication;
import com.calnevio.battery.bean.BatteryBean;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TabBatteryBean.TABLE_NAME, daoClass = DaoBatteryBean.class)
public class TabBatteryBean extends OrmDto {

	private static final long serialVersionUID = 2128349128470046518L;
	protected static final String TABLE_NAME = "battery_bean";
	public static final String COL_ID = "col_id";
	public static final String COL_UID = "col_uid";

	public static final String COL_NAME = "col_name";
	public static final String COL_PACKAGE_NAME = "col_package_name";
	public static final String COL_CURRENT_ENERGY = "col_current_energy";
	public static final String COL_TOTAL_ENERGY = "col_total_energy";

	/**
	 * The long primary key is either the bean's own id or one drawn from the preference counter.
	 */
	@DatabaseField(columnName = COL_ID, dataType = DataType.LONG, id = true) public long id;
	@DatabaseField(columnName = COL_UID, dataType = DataType.INTEGER) public int uid;

	@DatabaseField(columnName = COL_NAME, dataType = DataType.STRING) public String name;
	@DatabaseField(columnName = COL_PACKAGE_NAME, dataType = DataType.STRING) public String packageName;
	@DatabaseField(columnName = COL_CURRENT_ENERGY, dataType = DataType.LONG) public long currentEnergy;
	@DatabaseField(columnName = COL_TOTAL_ENERGY, dataType = DataType.LONG) public long totalEnergy;

	public TabBatteryBean() {
	}

	public TabBatteryBean(BatteryBean bean) {
		this();
		if (bean != null) {
			// Ids below 1 count as unassigned. For example, a bean with id 0 and a stored counter
			// of 41 gets row id 42, and the counter becomes 42.
			if (bean.id < 1) {
				this.id = this.getPrimaryKey();
			} else {
				this.id = bean.id;
			}
			this.uid = bean.uid;

			this.name = bean.name;
			this.packageName = bean.packageName;
			this.currentEnergy = bean.currentEnergy;
			this.totalEnergy = bean.totalEnergy;
		}
	}

	// Next id comes from a counter kept in preferences
	private long getPrimaryKey() {
		String fileName = "db";
		String key = "batterybean_key";
		// When the key is missing, the default 0 is used, so the first generated id is 1.
		long oldID = (Long) PreferenceHelper.getValue(BatApplication.instance, fileName,
				key, Long.class, 0);
		long newID = oldID + 1;
		// The counter is saved when the row object is built, before any database write, so each
		// such construction uses up an id even if the row is never stored.
		PreferenceHelper.putValue(BatApplication.instance, fileName, key, newID);
		return newID;
	}
}
