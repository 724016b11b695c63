/*
 * String-keyed map of typed values exchanged between modules and the script side, nesting arrays
 * and maps and convertible to a JSONObject or a plain Map.
 */
package com.meituan.doraemon.api.basic;

import java.util.Map;

import org.json.JSONObject;

public interface IModuleMethodArgumentMap {

    IModuleMethodArgumentMap putBoolean(String key, boolean value);

    IModuleMethodArgumentMap putDouble(String key, double value);

    IModuleMethodArgumentMap putInt(String key, int value);

    IModuleMethodArgumentMap putString(String key, String value);

    IModuleMethodArgumentMap putArray(String key, IModuleMethodArgumentArray array);

    IModuleMethodArgumentMap putMap(String key, IModuleMethodArgumentMap map);

    IModuleMethodArgumentMap putNull(String key);

    /**
     * The two append overloads take entries from either another argument map or a JSONObject.
     */
    IModuleMethodArgumentMap append(IModuleMethodArgumentMap map);

    IModuleMethodArgumentMap append(final JSONObject map);

    /**
     * hasKey and isNull together let callers tell an absent key from a key stored as null.
     */
    boolean hasKey(final String key);

    boolean isNull(final String key);

    boolean getBoolean(final String key);

    double getDouble(final String key);

    int getInt(final String key);

    String getString(final String key);

    IModuleMethodArgumentArray getArray(final String key);

    IModuleMethodArgumentMap getMap(final String key);

    /**
     * getType names the kind of value under a key, so callers can choose the matching typed
     * getter.
     */
    ModuleArgumentType getType(final String key);

    /**
     * 获取JSONObject格式的数据，兼容存量的`JSONObject`类型
     */
    JSONObject toJSONObject();

    /**
     * Returns the entries as a plain Java Map with String keys.
     */
    Map<String, Object> toMap();

}
