/*
 * Process-wide application class: onCreate publishes static handles to itself and its context,
 * then starts the usage analytics, attribution and Facebook SDKs in turn. The static context also
 * backs getLastPower, which reads a saved value from preferences.
 */
package com.calnevio.battery.activity;

import android.app.Application;
import android.content.Context;

import com.calnevio.battery.trickle.PrefUtils;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.AdjustConfig;

public class BatApplication extends Application {
    public static BatApplication instance = null;
    public static Context appContext = null;


    /**
     * The value is stored as a string and parsed; a missing key yields 0.0, and text that is not a
     * number throws NumberFormatException. It must not be called before onCreate has set
     * appContext.
     */
    public static double getLastPower(){
        return Double.parseDouble(PrefUtils.getPreferences(appContext).getString("last_power","0"));
    }

    // Analytics SDK setup
    private void initAnalytics(){
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Automatic activity duration tracking is switched off.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setDebugMode(false);
    }

    // Attribution SDK setup
    private void initTracking(){
        AdjustConfig config = new AdjustConfig(this, "APP_TOKEN_PLACEHOLDER", "production");
        config.setLogLevel(LogLevel.ERROR);
        // Buffering is off, so events are sent as they occur instead of being batched.
        config.setEventBufferingEnabled(Boolean.valueOf(false));
        Adjust.onCreate(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set before the init calls, because initAnalytics reads appContext.
        appContext = getApplicationContext();
        initAnalytics();
        initTracking();
        // Facebook SDK

        FacebookSdk.sdkInitialize(getApplicationContext());
        // Logs an app activation event and must follow SDK initialization.
        AppEventsLogger.activateApp(this);
    }


}
