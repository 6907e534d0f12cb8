/*
 * Declares no methods of its own, so implementers only supply asBinder() from Android's
 * IInterface.
 */
package com.calnevio.battery.remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
