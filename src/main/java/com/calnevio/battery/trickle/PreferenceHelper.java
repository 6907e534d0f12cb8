package com.calnevio.battery.trickle;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Typed values in a named SharedPreferences file ("config" for settings, "db" for the key
 * counters of the tables).
 */
public class PreferenceHelper {

    /**
     * Reads key as the given type (String, Integer, Long, Boolean or Float). A missing key gives
     * defValue, converted to that type when it is a number of another type (0 for a Long).
     */
    public static Object getValue(Context context, String fileName, String key, Class<?> type,
            Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (type == Integer.class) {
            return sp.getInt(key, ((Number) defValue).intValue());
        } else if (type == Long.class) {
            return sp.getLong(key, ((Number) defValue).longValue());
        } else if (type == Float.class) {
            return sp.getFloat(key, ((Number) defValue).floatValue());
        } else if (type == Boolean.class) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (type == String.class) {
            return sp.getString(key, (String) defValue);
        }
        return defValue;
    }

    /**
     * Stores value under its own type (String, Integer, Long, Boolean or Float).
     */
    public static void putValue(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /**
     * The name the ad screens use for an ad source number: 1 own ads ("ziyou"), 2 facebook,
     * 3 admob; anything else shows no ad ("none").
     */
    public static String getAdSourceName(int adSource) {
        switch (adSource) {
            case 1:
                return "ziyou";
            case 2:
                return "facebook";
            case 3:
                return "admob";
            default:
                return "none";
        }
    }

    /**
     * A time in ms as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(time));
    }
}
