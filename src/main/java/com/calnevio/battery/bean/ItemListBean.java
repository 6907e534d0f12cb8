/*
 * Selectable bean that carries an integer type and a raw list of items, which is null until
 * assigned.
 */
package com.calnevio.battery.bean;

import java.util.List;

public class ItemListBean extends SelectableBean {
    public int type = 0;
    public List items = null;
}
