/*
 * Provides database access for saver mode rows. It reads single modes by mode type (1 or 0) or by
 * id, counts rows, lists them all, and writes one bean or a list of beans. Every write goes
 * through TabSaverModeBean, which gives a bean with an id below 1 a fresh id before createOrUpdate
 * runs. SQL errors are printed and swallowed; on failure the methods return null or 0 instead of
 * throwing.
 */
package com.calnevio.battery.database;

import com.calnevio.battery.bean.SaverModeBean;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoSaverModeBean extends BaseDaoImpl {

	public DaoSaverModeBean(ConnectionSource connectionSource,
			DatabaseTableConfig tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public DaoSaverModeBean(ConnectionSource connectionSource, Class dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoSaverModeBean(Class dataClass) throws SQLException {
		super(dataClass);
	}

	public SaverModeBean getDefaultSaverModeBean() {
		SaverModeBean modeBean = null;

		try {
			QueryBuilder<TabSaverModeBean, String> queryBuilder = queryBuilder();
			// Takes the first row whose mode type is 1; with no ordering, duplicates resolve to
			// whatever row the database returns first.
			queryBuilder.where().eq(TabSaverModeBean.COL_MODE_TYPE, 1);
			List<TabSaverModeBean> list = queryBuilder.query();

			for (TabSaverModeBean saverModeBean : list) {
				modeBean = new SaverModeBean(saverModeBean);
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return modeBean;
	}

	public SaverModeBean getProlongSaverModeBean() {
		SaverModeBean modeBean = null;

		try {
			QueryBuilder<TabSaverModeBean, String> queryBuilder = queryBuilder();
			// Same first-match lookup for mode type 0.
			queryBuilder.where().eq(TabSaverModeBean.COL_MODE_TYPE, 0);
			List<TabSaverModeBean> list = queryBuilder.query();

			for (TabSaverModeBean saverModeBean : list) {
				modeBean = new SaverModeBean(saverModeBean);
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return modeBean;
	}

	public SaverModeBean getSaverModeBeanById(long id) {
		SaverModeBean modeBean = null;

		try {
			QueryBuilder<TabSaverModeBean, String> queryBuilder = queryBuilder();
			// The id column is the primary key, so at most one row can match.
			queryBuilder.where().eq(TabSaverModeBean.COL_ID, id);
			List<TabSaverModeBean> query = queryBuilder.query();
			for (TabSaverModeBean saverModeBean : query) {
				modeBean = new SaverModeBean(saverModeBean);
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return modeBean;
	}

	public long getSaverModeBeanCount() {
		long count = 0;
		try {
			// Counts every row in the table. A failed query also yields 0, which looks the same as
			// an empty table.
			count = queryBuilder().countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	public List getSaverModeBeanList() {
		List<SaverModeBean> lists = null;

		try {
			QueryBuilder<TabSaverModeBean, String> queryBuilder = queryBuilder();
			lists = new ArrayList<SaverModeBean>();
			List<TabSaverModeBean> list = queryBuilder.query();
			for (TabSaverModeBean saverModeBean : list) {
				lists.add(new SaverModeBean(saverModeBean));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Callers must tell the two empty cases apart: an empty table gives an empty list,
			// while a failed query gives null.
			lists = null;
		}

		return lists;
	}

	public void insert(SaverModeBean modeBean) {
		if (modeBean != null) {
			try {
				// The TabSaverModeBean constructor may assign a new id first; the row is then
				// inserted, or updated when that id already exists.
				createOrUpdate(new TabSaverModeBean(modeBean));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each element is cast to SaverModeBean, so an element of another type throws
	 * ClassCastException, while null elements are skipped by the single-bean insert. Beans are
	 * written one at a time, so a failed write is printed and the rest are still written.
	 */
	public void insert(List list) {
		if (list != null) {
			for (Object object : list) {
				insert((SaverModeBean) object);
			}
		}
	}
}
