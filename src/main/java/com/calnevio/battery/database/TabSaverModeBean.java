/*
 * Maps one row of the saver_mode_bean table and names DaoSaverModeBean as its DAO. It holds a
 * mode's settings: brightness, timeout, on/off switches, a mode type and a name. The copy
 * constructor moves every field from a SaverModeBean. When the bean's id is below 1, it takes a
 * new id from a counter kept in preferences, so new modes get distinct ids before createOrUpdate
 * runs.
 */
package com.calnevio.battery.database;

import com.calnevio.battery.activity.BatApplication;
import com.calnevio.battery.bean.SaverModeBean;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TabSaverModeBean.TABLE_NAME, daoClass = DaoSaverModeBean.class)
public class TabSaverModeBean extends OrmDto {

	private static final long serialVersionUID = 2128349128470046518L;
	protected static final String TABLE_NAME = "saver_mode_bean";
	public static final String COL_ID = "col_id";

	public static final String COL_IS_USED = "col_is_used";
	public static final String COL_LIGHTNESS = "col_lightness";
	public static final String COL_TIMEOUT = "col_timeout";
	public static final String COL_IS_VIBRATE = "col_is_vibrate";
	public static final String COL_IS_WIFI = "col_is_wifi";
	public static final String COL_IS_BLUETOOTH = "col_is_bluetooth";
	public static final String COL_IS_MOBILEDATA = "col_is_mobiledata";
	public static final String COL_IS_AUTOSYNC = "col_is_autosync";
	public static final String COL_IS_HAPTIC = "col_is_haptic";

	public static final String COL_MODE_TYPE = "col_mode_type";
	public static final String COL_MODE_NAME = "col_mode_name";

	/**
	 * This primary key is what createOrUpdate matches to decide between inserting and updating.
	 */
	@DatabaseField(columnName = COL_ID, dataType = DataType.LONG, id = true) public long id;
	@DatabaseField(columnName = COL_IS_USED, dataType = DataType.BOOLEAN) public boolean isUsed;

	@DatabaseField(columnName = COL_LIGHTNESS, dataType = DataType.INTEGER) public int lightness;
	@DatabaseField(columnName = COL_TIMEOUT, dataType = DataType.INTEGER) public int timeOut;
	@DatabaseField(columnName = COL_IS_VIBRATE, dataType = DataType.BOOLEAN) public boolean isVibrate;
	@DatabaseField(columnName = COL_IS_WIFI, dataType = DataType.BOOLEAN) public boolean isWiFi;
	@DatabaseField(columnName = COL_IS_BLUETOOTH, dataType = DataType.BOOLEAN) public boolean isBluetooth;
	@DatabaseField(columnName = COL_IS_MOBILEDATA, dataType = DataType.BOOLEAN) public boolean isMobileData;
	@DatabaseField(columnName = COL_IS_AUTOSYNC, dataType = DataType.BOOLEAN) public boolean isAutoSync;
	@DatabaseField(columnName = COL_IS_HAPTIC, dataType = DataType.BOOLEAN) public boolean isHaptic;

	/**
	 * DaoSaverModeBean selects rows by this column using the values 1 and 0.
	 */
	@DatabaseField(columnName = COL_MODE_TYPE, dataType = DataType.INTEGER) public int modeType;
	@DatabaseField(columnName = COL_MODE_NAME, dataType = DataType.STRING) public String modeName;

	/**
	 * ORMLite needs the no-argument constructor to build rows from query results.
	 */
	public TabSaverModeBean() {
	}

	public TabSaverModeBean(SaverModeBean modeBean) {
		this();
		if (modeBean != null) {
			// Ids below 1 count as unassigned. For example, a bean with id 0 and a stored counter
			// of 5 gets id 6, while a bean with id 3 keeps 3 and the counter is not touched.
			if (modeBean.id < 1) {
				this.id = this.getPrimaryKey();
			} else {
				this.id = modeBean.id;
			}

			this.isUsed = modeBean.isUsed;
			this.lightness = modeBean.lightness;
			this.timeOut = modeBean.timeOut;
			this.isVibrate = modeBean.isVibrate;
			this.isWiFi = modeBean.isWiFi;
			this.isBluetooth = modeBean.isBluetooth;
			this.isMobileData = modeBean.isMobileData;
			this.isAutoSync = modeBean.isAutoSync;
			this.isHaptic = modeBean.isHaptic;

			this.modeType = modeBean.modeType;
			this.modeName = modeBean.modeName;
		}
	}

	// Next id comes from a counter kept in preferences
	private long getPrimaryKey() {
		String fileName = "db";
		// This key is separate from the battery row counter in the same preference file, so the
		// two tables number their ids independently.
		String key = "savermodebean_key";
		long oldID = (Long) PreferenceHelper.getValue(BatApplication.instance, fileName,
				key, Long.class, 0);
		// The new value is saved right away, so building a row object advances the counter even if
		// the row is never written.
		long newID = oldID + 1;
		PreferenceHelper.putValue(BatApplication.instance, fileName, key, newID);
		return newID;
	}
}
