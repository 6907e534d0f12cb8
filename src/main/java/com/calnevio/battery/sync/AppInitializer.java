/*
 * Writes one preference at start-up. init builds a JSON object holding the default locale's
 * country code and stores its string form under config/location_info through PreferenceHelper.
 */
package com.calnevio.battery.sync;

import android.content.Context;

import com.calnevio.battery.trickle.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Start-up preparation run by the splash screen. It stores "config"/"location_info", the JSON
 * object whose "country" LocationInfoBean reads for the analytics events, from the device's
 * locale. No network is used.
 */
public class AppInitializer {

	private Context context;

	/**
	 * Holds nothing but the application context, so each call gives a fresh one bound to it.
	 */
	public static AppInitializer getInstance(Context context) {
		return new AppInitializer(context.getApplicationContext());
	}

	private AppInitializer(Context context) {
		this.context = context;
	}

	public void init() {
		try {
			JSONObject locationInfo = new JSONObject();
			// getCountry gives an ISO country code such as "US", or an empty string when the
			// locale has no country.
			locationInfo.put("country", Locale.getDefault().getCountry());
			PreferenceHelper.putValue(context, "config", "location_info", locationInfo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
