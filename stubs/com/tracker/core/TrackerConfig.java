// Plain stand-in for the attribution SDK's configuration (an outside SDK, not rebuilt; formerly
// called as com.a.a.z). It only keeps the values it is given.
package com.tracker.core;

import android.content.Context;

public class TrackerConfig {
    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel;
    Boolean eventBufferingEnabled;

    public TrackerConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setEventBufferingEnabled(Boolean eventBufferingEnabled) {
        this.eventBufferingEnabled = eventBufferingEnabled;
    }

    @Override
    public String toString() {
        return "appToken=" + appToken + " environment=" + environment + " logLevel=" + logLevel
                + " eventBuffering=" + eventBufferingEnabled;
    }
}
