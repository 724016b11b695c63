package com.sankuai.xm.extend;

import java.util.Map;

/**
 * Key-value settings kept on the device, supplied by the host app.
 */
public interface ILocalConfig {

    Map<String, ?> getAll();

    boolean contains(String key);

    String getString(String name, String defValue);

    int getInt(String name, int defValue);

    long getLong(String name, long defValue);

    float getFloat(String name, float defValue);

    boolean getBoolean(String name, boolean defValue);

    void put(String name, String value);

    void put(String name, int value);

    void put(String name, long value);

    void put(String name, float value);

    void put(String name, boolean value);

    void remove(String name);
}
