/*
 * Wraps an org.json JSONObject so reads give a default instead of throwing when a key is absent or
 * holds JSON null: an empty string, zero, false, or null for objects and arrays. A present value
 * of a type the getter cannot convert still throws JSONException. has, keys and length pass
 * straight through to the wrapped object.
 */
package com.sankuai.xm.pub.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWrapper
{
    /**
     * Set once by a constructor; a wrapper built from a null JSONObject throws
     * NullPointerException on any call.
     */
    private JSONObject mObject = null;

    /**
     * A string that does not parse as a JSON object throws IllegalArgumentException carrying the
     * parse error as its cause.
     */
    public JSONObjectWrapper(String json)
        throws JSONException
    {
        try
        {
            // Any exception, including a parse error or a null string, becomes the
            // IllegalArgumentException below.
            this.mObject = new JSONObject(json);
            return;
        }
        catch (Exception exception)
        {
            throw new IllegalArgumentException("Invalid JSON object string", exception);
        }
    }

    public JSONObjectWrapper(JSONObject object)
    {
        this.mObject = object;
    }

    public JSONObjectWrapper getJsonObjectWrapper(String key)
        throws JSONException
    {
        // isNull is true for a missing key as well as for JSON null, so either case returns null
        // here.
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return new JSONObjectWrapper(this.mObject.getJSONObject(key));
        return null;
    }

    public String getString(String key)
        throws JSONException
    {
        // Both {} and {"a":null} give "" for key "a".
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return this.mObject.getString(key);
        return "";
    }

    public int getInt(String key)
        throws JSONException
    {
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return this.mObject.getInt(key);
        return 0;
    }

    public long getLong(String key)
        throws JSONException
    {
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return this.mObject.getLong(key);
        return 0L;
    }

    public double getDouble(String key)
        throws JSONException
    {
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return this.mObject.getDouble(key);
        return 0.0D;
    }

    public boolean getBoolean(String key)
        throws JSONException
    {
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return this.mObject.getBoolean(key);
        return false;
    }

    public JSONArray getJsonArray(String key)
        throws JSONException
    {
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return this.mObject.getJSONArray(key);
        return null;
    }

    public JSONObject getJsonObject(String key)
        throws JSONException
    {
        if ((!this.mObject.isNull(key)) && (this.mObject.has(key)))
            return this.mObject.getJSONObject(key);
        return null;
    }

    /**
     * True even when the value is JSON null, unlike the getters' check, so has("a") on {"a":null}
     * is true while getString("a") returns "".
     */
    public boolean has(String key)
    {
        return this.mObject.has(key);
    }

    public Iterator<?> keys()
    {
        return this.mObject.keys();
    }

    public int length()
    {
        return this.mObject.length();
    }
}
