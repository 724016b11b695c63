/*
 * Looks up values first in a string-keyed parameter map, then in a class-keyed component map, then
 * falls back to a default. forSubComp gives a child with new, empty parameters that shares the
 * same component map, so a component added in either is seen by both.
 */
package com.sankuai.xm.base.component;

import java.util.HashMap;
import java.util.Map;

public final class CompContext {

    public Map<String, Object> params;
    public Map<Class, Object> components;

    public CompContext() {
        params = new HashMap<>();
        components = new HashMap<>();
    }

    public CompContext(Map<String, Object> params, Map<Class, Object> components) {
        this.params = params;
        this.components = components;
    }

    public <T> T get(Class<T> type, String key, T defaultVal) {
        // A null key uses the type's full class name, so parameters stored under that name are
        // found.
        key = key != null ? key : type.getName();
        Object val = params.get(key);
        // isInstance is false for null and for wrong types, so either case falls through to the
        // next lookup.
        if (type.isInstance(val)) {
            return type.cast(val);
        }
        val = components.get(type);
        if (type.isInstance(val)) {
            return type.cast(val);
        }
        return defaultVal;
    }

    public CompContext forSubComp() {
        return new CompContext(new HashMap<String, Object>(), components);
    }
}
