/*
 * Adds an integer count, starting at 0, to BaseBean's name and description.
 */
package com.calnevio.battery.bean;

public class CountBean extends BaseBean{
    public int count = 0;
}
