/*
 * Icon item that adds a float score, an enabled flag starting false and an integer position.
 */
package com.calnevio.battery.bean;

public class ScoredItemBean extends IconItemBean {
    public float score = 0f;
    public boolean enabled = false;
    public int position;
}
