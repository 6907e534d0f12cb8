/*
 * Loads a stored JSON location record from preferences once, when constructed, and answers country
 * lookups from the parsed object.
 */
package com.calnevio.battery.bean;

import android.content.Context;

import com.calnevio.battery.trickle.PreferenceHelper;

import org.json.JSONObject;

public class LocationInfoBean {
    private JSONObject locationJson;
    public LocationInfoBean(Context context) {
        String strInfo = (String)PreferenceHelper.getValue(
                context.getApplicationContext(), "config", "location_info", String.class, "");
        // A null, empty or unparseable stored string leaves locationJson null, and getCountry()
        // handles that case.
        if(strInfo != null && strInfo.length() > 0) {
            try {
                locationJson = new JSONObject(strInfo);
            }
            catch(Exception ex) {
                locationJson = null;
            }
        }
    }

    public String getCountry() {
        // The fallback is the four-letter text "null", not a null reference, so callers must
        // compare against that string.
        String result = "null";
        try {
            if(locationJson != null && locationJson.has("country")) {
                result = locationJson.getString("country");
            }
        }
        catch(Exception ex) {}
        return result;
    }
}
