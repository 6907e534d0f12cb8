/*
 * Stateless helpers: conversion between dp and px through the display density, a check that a
 * package is installed, and a split of a minute count into hours and minutes.
 */
package com.calnevio.battery.trickle;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Screen unit conversions, installed-app check and minutes split into hours and minutes.
 */
public class ChargeTimeCalculator {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 is 26.25, which gives 26.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The package manager throws NameNotFoundException for an absent package, and that is
            // the only case that returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rounds minutes to whole minutes and returns {hours, minutes}: 125.4 gives {2, 5}.
     */
    public static long[] toHoursAndMinutes(double minutes) {
        long total = Math.round(minutes);
        return new long[] { total / 60, total % 60 };
    }
}
