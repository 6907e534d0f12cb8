/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.calnevio.battery.remote;

public interface RemoteCallback {
}
