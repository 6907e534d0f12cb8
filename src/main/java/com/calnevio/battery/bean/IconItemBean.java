/*
 * BaseBean with a title, a size starting at 0 and an optional Drawable icon that is null by
 * default.
 */
package com.calnevio.battery.bean;

import android.graphics.drawable.Drawable;

/**
 * 带有图标的基础Bean
 */
public class IconItemBean extends BaseBean {
    public String title = "";
    public long size = 0;
    public Drawable icon = null;
}
