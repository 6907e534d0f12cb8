package com.calnevio.battery.activity;

import android.app.Application;
import android.content.Context;

import com.calnevio.battery.trickle.PrefUtils;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class BatApplication extends Application {
    public static BatApplication instance = null;
    public static Context appContext = null;


    public static double getLastPower(){
        // Stored as a string and parsed here, with "0" when missing. A non-numeric value throws
        // NumberFormatException. Needs onCreate to have set appContext first.
        return Double.parseDouble(PrefUtils.getPrefs(appContext).getString("last_power","0"));
    }

    // Analytics SDK setup
    private void initAnalytics(){
        com.c.a.b.a(appContext, com.c.a.c.E_UM_NORMAL);
        com.c.a.b.c(false);
        com.c.a.b.a(true);
        com.c.a.b.b(false);
    }

    // Attribution SDK setup
    private void initTracking(){
        com.a.a.z config = new com.a.a.z(this, "APP_TOKEN_PLACEHOLDER", "production");
        config.a(com.a.a.ax.ERROR);
        config.a(Boolean.valueOf(false));
        com.a.a.x.a(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must be set before the init calls below, which read appContext.
        appContext = getApplicationContext();
        initAnalytics();
        initTracking();
        // Facebook SDK

        FacebookSdk.sdkInitialize(getApplicationContext());
        // Runs after sdkInitialize, which sets the SDK up for this call.
        AppEventsLogger.activateApp(this);
    }


}
