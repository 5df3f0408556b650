/*
 * Stand-in for the maker's com.selsavia.arch library (not available): typed reads of a
 * driver's config map, whose values are the strings of the config file.
 */
package com.selsavia.arch.config;

import java.util.Map;

public final class ConfigHelper {

    private ConfigHelper() {
    }

    public static String getValueFromMapAsStr(Map map, String key, String def) {
        Object value = map.get(key);
        return value == null ? def : value.toString();
    }

    public static int getValueFromMapAsInt(Map map, String key, int def) {
        String value = getValueFromMapAsStr(map, key, null);
        return value == null ? def : Integer.parseInt(value.trim());
    }

    public static boolean getValueFromMapAsBool(Map map, String key, boolean def) {
        String value = getValueFromMapAsStr(map, key, null);
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }
}
