/*
 * Pairs an arbitrary content object, reached through its getter and setter, with a check flag that
 * starts false.
 */
package com.calnevio.battery.bean;

public class SelectableItem {
    Object content;
    public boolean checkStatus = false;

    public Object getContent() {
        return content;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
