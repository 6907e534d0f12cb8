package com.calnevio.battery.trickle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved-time levels: the key stored as "next_level" ("25" when none is stored) maps to the
 * hours of saved battery time that must be passed to reach it. In ascending order.
 */
public class LevelConfig {
    public static final Map<String, Integer> levelHours = new LinkedHashMap<String, Integer>();

    static {
        levelHours.put("25", 2);
        levelHours.put("50", 5);
        levelHours.put("75", 10);
        levelHours.put("90", 24);
        levelHours.put("99", 48);
    }
}
