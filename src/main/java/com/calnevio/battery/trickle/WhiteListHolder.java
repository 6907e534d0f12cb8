package com.calnevio.battery.trickle;

import java.util.ArrayList;
import java.util.List;

public class WhiteListHolder {

    /**
     * Packages the user keeps running; the scans skip them. Empty until something is added.
     */
    public static List<String> whiteList = new ArrayList<String>();
}
