// Plain stand-in for the attribution SDK's log level (an outside SDK, not rebuilt; formerly
// called as com.a.a.ax).
package com.tracker.core;

public enum LogLevel {
    ERROR
}
