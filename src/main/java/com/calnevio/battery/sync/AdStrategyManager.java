/*
 * Downloads ad strategy rows once per call. requestAdStrategy reads the address from preferences
 * and, when one is set, starts a background thread that runs fetch. fetch reads the whole response
 * and parses every row into an AdStrategyBean. Only then does it insert each row through the ORM
 * helper's dao. Any failure is caught and printed, and a failure before the insert loop stores
 * nothing.
 */
package com.calnevio.battery.sync;

import android.content.Context;

import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the ad strategy rows that every ad slot reads through DaoAdStrategyBean.
 *
 * The address of the maker's ad backend is the preference "config"/"ad_strategy_url"; nothing in
 * the app sets it. A GET to it must answer a JSON array of rows with the AdStrategyBean fields:
 * [{"id":"4_3_2","positionID":4,"adType":3,"adSource":2,"priority":1,"adID":"..."}, ...].
 * Each row is stored by id. With no address set, no answer or an answer that does not parse, the
 * stored rows stay as they are and the screens use their built-in ids and order.
 */
public class AdStrategyManager {

	private Context context;

	/**
	 * Holds nothing but the application context, so each call gives a fresh one bound to it.
	 */
	public static AdStrategyManager getInstance(Context context) {
		return new AdStrategyManager(context.getApplicationContext());
	}

	private AdStrategyManager(Context context) {
		this.context = context;
	}

	public void requestAdStrategy() {
		// The empty default makes an unset preference act the same as an empty address.
		final String address = (String) PreferenceHelper.getValue(context, "config", "ad_strategy_url", String.class, "");
		if (address == null || address.length() == 0) {
			return;
		}
		// The network work runs on its own thread because Android rejects it on the main thread.
		// The caller gets no result or callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(address);
			}
		}).start();
	}

	private void fetch(String address) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			// Both waits are capped at 10 s, so a silent server cannot hold the thread
			// indefinitely.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200 ends the fetch with nothing stored.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Everything is parsed before anything is stored, so a bad answer changes no row.
			JSONArray rows = new JSONArray(out.toString("UTF-8"));
			ArrayList<AdStrategyBean> beans = new ArrayList<AdStrategyBean>();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				AdStrategyBean bean = new AdStrategyBean();
				// id, positionID, adType, adSource and priority are required. A row missing one
				// throws and drops the whole answer. Only adID falls back, to an empty string.
				bean.id = row.getString("id");
				bean.positionID = row.getInt("positionID");
				bean.adType = row.getInt("adType");
				bean.adSource = row.getInt("adSource");
				bean.priority = row.getInt("priority");
				bean.adID = row.optString("adID", "");
				beans.add(bean);
			}
			for (AdStrategyBean bean : beans) {
				OrmDBHelper.getHelper().getAdStrategyBeanDao().insert(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				// Runs on every path, including the early return on a bad status.
				connection.disconnect();
			}
		}
	}
}
