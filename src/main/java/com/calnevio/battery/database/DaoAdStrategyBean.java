/*
 * Provides database access for ad strategy rows. It can look up one row by position, ad type and
 * ad source, or list every row for a position ordered by priority. Each row read is turned into an
 * AdStrategyBean, and writes turn an AdStrategyBean back into a table row. Any SQLException is
 * printed and swallowed, so callers get null or an empty list instead of an exception.
 */
package com.calnevio.battery.database;

import com.calnevio.battery.bean.AdStrategyBean;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoAdStrategyBean extends BaseDaoImpl {

	public DaoAdStrategyBean(ConnectionSource connectionSource,
			DatabaseTableConfig tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public DaoAdStrategyBean(ConnectionSource connectionSource, Class dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoAdStrategyBean(Class dataClass) throws SQLException {
		super(dataClass);
	}

	/**
	 * Returns the adID of the first row that matches all three columns. It returns null when
	 * nothing matches or the query fails. No ordering is set, so when several rows match, the one
	 * returned depends on the order the database gives back.
	 */
	public String getAdId(int position_id, int ad_type, int ad_source) {
		String id = null;
		try {
			QueryBuilder<TabAdStrategyBean, String> queryBuilder = queryBuilder();
			queryBuilder.where()
					.eq(TabAdStrategyBean.COL_POSITION_ID, position_id).and()
					.eq(TabAdStrategyBean.COL_AD_TYPE, ad_type).and()
					.eq(TabAdStrategyBean.COL_AD_SOURCE, ad_source);
			List<TabAdStrategyBean> list = queryBuilder.query();
			for (TabAdStrategyBean tabAdStrategyBean : list) {
				id = new AdStrategyBean(tabAdStrategyBean).adID;
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	public ArrayList getAdListByPriority(int position_id) {
		ArrayList<AdStrategyBean> lists = new ArrayList<AdStrategyBean>();
		try {
			QueryBuilder<TabAdStrategyBean, String> queryBuilder = queryBuilder();
			// Ascending order puts lower priority values first: rows with priority 3, 1 and 2 come
			// back as 1, 2, 3.
			queryBuilder.orderBy(TabAdStrategyBean.COL_PRIORITY, true);
			queryBuilder.where().eq(TabAdStrategyBean.COL_POSITION_ID, position_id);
			List<TabAdStrategyBean> list = queryBuilder.query();
			for (TabAdStrategyBean tabAdStrategyBean : list) {
				lists.add(new AdStrategyBean(tabAdStrategyBean));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lists;
	}

	public void insert(AdStrategyBean strategyBean) {
		if (strategyBean != null) {
			try {
				// The write is keyed on the string id column, so a row with the same id is
				// replaced rather than duplicated.
				createOrUpdate(new TabAdStrategyBean(strategyBean));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
