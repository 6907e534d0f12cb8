/*
 * Abstract BaseBean subtype whose only addition is a selected flag, false by default.
 */
package com.calnevio.battery.bean;

public abstract class SelectableBean extends BaseBean {
    public boolean selected = false;
}
