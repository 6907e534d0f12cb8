/*
 * Writes ORMLite's table configuration for the three table classes to ormlite_config.txt in the
 * raw resource folder; OrmDBHelper loads that file as R.raw.ormlite_config. Any failure is
 * rethrown unchecked, so the run stops.
 */
package com.calnevio.battery.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {
	private static final String CONFIG_NAME = "ormlite_config.txt";
	private static final Class[] classes = new Class[] {
			TabSaverModeBean.class, TabBatteryBean.class,
			TabAdStrategyBean.class};

	public static void main(String[] args) {
		try {
			File dirFile = findRawDir(new File("./res/raw"));
			File configFile = new File(dirFile, CONFIG_NAME);
			writeConfigFile(configFile, classes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
