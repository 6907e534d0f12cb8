/*
 * Empty interface; implementing it adds no methods and no obligations.
 */
package com.calnevio.battery.model;

public interface MessageFlag {
}
