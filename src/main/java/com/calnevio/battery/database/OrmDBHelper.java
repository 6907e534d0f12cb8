/*
 * Keeps one shared SQLite helper for the app, counted by reference. Each getHelper raises the
 * usage count, and each close lowers it. When the count reaches zero the database is closed, the
 * cached DAOs are dropped and the singleton is cleared. Each DAO is created lazily on first
 * request and cached on the instance. On a version change, all three tables are dropped and
 * created again, so stored rows do not survive an upgrade.
 */
package com.calnevio.battery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calnevio.battery.activity.BatApplication;
import com.doctor.power.saver.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
	private static final String TAG = "loaddao";
	private static final String DATABASE_NAME = "battery_orm.db";
	private static final String AUTHORITY = "com.calnevio.battery";
	private static final int VERSION_1 = 1;
	private static final int VERSION_2 = 2;
	private static final int DATABASE_VERSION = VERSION_2;
	private static OrmDBHelper helper = null;
	/**
	 * Counts getHelper calls not yet matched by a close. It is read and changed only under the
	 * class lock, apart from its own atomic operations.
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	private DaoSaverModeBean saverModeBeanDao;
	private DaoBatteryBean batteryBeanDao;
	private DaoAdStrategyBean adStrategyBeanDao;

	private OrmDBHelper(Context context) {
		// The raw config resource holds the table settings produced by DatabaseConfigUtil.
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	}

	public static synchronized void forceRelease() {
		if (OrmDBHelper.helper != null) {
			// Setting the count to 1 makes the following close bring it to 0. The database then
			// closes no matter how many holders are still outstanding.
			OrmDBHelper.usageCounter.set(1);
			OrmDBHelper.helper.close();
		}
	}

	public static OrmDBHelper getHelper() {
		return getHelper(BatApplication.instance);
	}

	public static synchronized OrmDBHelper getHelper(Context context) {
		if (OrmDBHelper.helper == null) {
			// The context is used only when the helper is first built; later calls return the
			// existing helper and ignore the argument.
			OrmDBHelper.helper = new OrmDBHelper(context);
		}
		OrmDBHelper.usageCounter.incrementAndGet();
		return OrmDBHelper.helper;

	}

	/**
	 * Gives up one use. The static reference is cleared only once close() brought the counter to
	 * zero, so other holders keep the open helper.
	 */
	public static synchronized void release() {
		if (OrmDBHelper.helper != null) {
			OrmDBHelper.helper.close();
			if (OrmDBHelper.usageCounter.get() == 0) {
				OrmDBHelper.helper = null;
			}
		}
	}

	@Override
	public void close() {
		// Only the last user's close releases the database. The cached DAOs and the static helper
		// are then cleared, so the next getHelper builds a new one. It locks as getHelper does, so
		// no getHelper hands out the helper while it is being closed.
		synchronized (OrmDBHelper.class) {
			if (OrmDBHelper.usageCounter.decrementAndGet() == 0) {
				super.close();
				saverModeBeanDao = null;
				batteryBeanDao = null;
				adStrategyBeanDao = null;
				OrmDBHelper.helper = null;
			}
		}
	}

	public DaoAdStrategyBean getAdStrategyBeanDao() {
		if (adStrategyBeanDao == null) {
			try {
				// getDao returns the DAO class named in the table's @DatabaseTable annotation,
				// which is why the cast holds. On failure the field stays null, so the next call
				// tries again.
				adStrategyBeanDao = (DaoAdStrategyBean) getDao(TabAdStrategyBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return adStrategyBeanDao;
	}

	public DaoBatteryBean getBatteryBeanDao() {
		if (batteryBeanDao == null) {
			try {
				batteryBeanDao = (DaoBatteryBean) getDao(TabBatteryBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return batteryBeanDao;
	}

	public DaoSaverModeBean getSaverModeBeanDao() {
		if (saverModeBeanDao == null) {
			try {
				saverModeBeanDao = (DaoSaverModeBean) getDao(TabSaverModeBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return saverModeBeanDao;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// The tables are created in order, and one SQLException ends the whole step: if the
			// first creation fails, the other two are not attempted.
			TableUtils.createTable(connectionSource, TabSaverModeBean.class);
			TableUtils.createTable(connectionSource, TabBatteryBean.class);
			TableUtils.createTable(connectionSource, TabAdStrategyBean.class);
		} catch (SQLException e) {
			Log.e(TAG, "create table", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			// The true flag ignores errors such as a missing table. After the drops, onCreate
			// builds empty tables, so upgrading from version 1 to 2 discards all saved modes,
			// battery rows and ad strategies.
			TableUtils.dropTable(this.connectionSource, TabSaverModeBean.class, true);
			TableUtils.dropTable(this.connectionSource, TabBatteryBean.class, true);
			TableUtils.dropTable(this.connectionSource, TabAdStrategyBean.class, true);
			onCreate(db, connectionSource);
		} catch (Exception e) {
			Log.e(TAG, "create table", e);
		}
	}

}
