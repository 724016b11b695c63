package com.dianping.jscore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * A value passed between native code and a script: null, a boolean, a number, a string, or an
 * object (JSON object, array or map). {@link #toString()} gives the value as the script sees it
 * in text (objects as JSON).
 */
public class Value {

    private final Object value;

    public Value() {
        this.value = null;
    }

    public Value(boolean value) {
        this.value = value;
    }

    public Value(double value) {
        this.value = value;
    }

    public Value(String value) {
        this.value = value;
    }

    public Value(JSONObject value) {
        this.value = value;
    }

    public Value(JSONArray value) {
        this.value = value;
    }

    public Value(Map<?, ?> value) {
        this.value = value == null ? null : new JSONObject(value);
    }

    public Value(Object value) {
        this.value = value instanceof Map ? new JSONObject((Map<?, ?>) value) : value;
    }

    public boolean isNull() {
        return value == null || value == JSONObject.NULL;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public boolean isObject() {
        return value instanceof JSONObject || value instanceof JSONArray;
    }

    public Object rawValue() {
        return value;
    }

    public boolean bool() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value instanceof String && !((String) value).isEmpty();
    }

    public double number() {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return value instanceof Boolean && (Boolean) value ? 1 : 0;
    }

    public String string() {
        return isNull() ? null : value.toString();
    }

    /** The value as a JSON object: an object as it is, JSON text parsed, anything else null. */
    public JSONObject object() {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return isNull() ? "null" : value.toString();
    }
}
