/*
 * Typed array of values exchanged between native modules and the script side, read back by index
 * and nestable with the matching map type.
 */
package com.meituan.doraemon.api.basic;

import java.util.Collection;

public interface IModuleMethodArgumentArray {

    /**
     * Each push method returns an IModuleMethodArgumentArray, so calls can be chained in one
     * expression.
     */
    IModuleMethodArgumentArray pushNull();

    IModuleMethodArgumentArray pushBoolean(boolean value);

    IModuleMethodArgumentArray pushDouble(double value);

    IModuleMethodArgumentArray pushInt(int value);

    IModuleMethodArgumentArray pushString(String value);

    IModuleMethodArgumentArray pushArray(IModuleMethodArgumentArray array);

    IModuleMethodArgumentArray pushMap(IModuleMethodArgumentMap map);

    IModuleMethodArgumentArray pushCollection(final Collection<?> data);

    IModuleMethodArgumentArray copyFrom(final Collection<?> data);

    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    IModuleMethodArgumentArray getArray(int index);

    IModuleMethodArgumentMap getMap(int index);

    /**
     * getType reports the kind of value stored at an index, so a caller can pick the matching
     * typed getter before reading it.
     */
    ModuleArgumentType getType(int index);

}
