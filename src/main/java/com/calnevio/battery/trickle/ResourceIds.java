package com.calnevio.battery.trickle;

/**
 * Attribute arrays for obtainStyledAttributes. The ids must stay in ascending order.
 */
public class ResourceIds {
    public static final int[] textAttrs = {
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.background
    };
}
