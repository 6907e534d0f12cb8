/*
 * Empty callback interface, with no methods, used for animation callbacks.
 */
package com.calnevio.battery.view;

public interface AnimationCallback {

}
