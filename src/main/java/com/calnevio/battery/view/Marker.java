/*
 * Empty marker interface that declares no methods.
 */
package com.calnevio.battery.view;

public interface Marker {

}
