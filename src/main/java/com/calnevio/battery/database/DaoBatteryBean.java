/*
 * Looks up one stored battery row, by package name or by uid, and wraps it in a BatteryBean. Each
 * method returns null when no row matches or when the query throws an SQLException; the exception
 * is printed and not rethrown.
 */
package com.calnevio.battery.database;

import com.calnevio.battery.bean.BatteryBean;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

public class DaoBatteryBean extends BaseDaoImpl {

	public DaoBatteryBean(ConnectionSource connectionSource,
			DatabaseTableConfig tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public DaoBatteryBean(ConnectionSource connectionSource, Class dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoBatteryBean(Class dataClass) throws SQLException {
		super(dataClass);
	}

	public BatteryBean getBatteryBeanByPackageName(String packageName) {
		BatteryBean batteryBean = null;
		try {
			QueryBuilder<TabBatteryBean, String> queryBuilder = queryBuilder();
			// No ordering is set, so if several rows share a package name, the row returned is
			// whichever the database lists first.
			queryBuilder.where().eq(TabBatteryBean.COL_PACKAGE_NAME, packageName);
			List<TabBatteryBean> list = queryBuilder.query();
			for (TabBatteryBean tabBatteryBean : list) {
				batteryBean = new BatteryBean(tabBatteryBean);
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return batteryBean;
	}

	public BatteryBean getBatteryBeanByUid(int uid) {
		BatteryBean batteryBean = null;
		try {
			QueryBuilder<TabBatteryBean, String> queryBuilder = queryBuilder();
			// Same first-match rule as the package lookup, keyed on the uid column instead.
			queryBuilder.where().eq(TabBatteryBean.COL_UID, uid);
			List<TabBatteryBean> list = queryBuilder.query();
			for (TabBatteryBean tabBatteryBean : list) {
				batteryBean = new BatteryBean(tabBatteryBean);
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return batteryBean;
	}
}
