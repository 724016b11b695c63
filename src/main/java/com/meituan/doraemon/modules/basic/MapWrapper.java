/*
 * Wraps a caller-supplied Map<String, Object> so module methods can read and write arguments
 * through the IModuleMethodArgumentMap interface. Reads and writes go straight to that one backing
 * map, which is never copied, so the caller, this wrapper and any wrapper built by getMap all see
 * the same entries. Typed getters cast whatever object is stored, so a value must be read back
 * with the getter matching the boxed type it was put with. Each method first asks PatchProxy
 * whether changeQuickRedirect replaces it; if so, the dispatched result is returned and the body
 * is skipped.
 */
package com.meituan.doraemon.modules.basic;

import com.meituan.doraemon.api.basic.ModuleArgumentType;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backing map is held by reference, so writes made through putX or append change the map the
 * caller passed in.
 */
@SuppressWarnings("unchecked")
public final class MapWrapper implements IModuleMethodArgumentMap {
    //IModuleMethodArgumentMap的外观实现,Map的类型为Ｍap<String,Object>
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor body, and left null when PatchProxy takes over construction;
     * toJSONObject checks for that null.
     */
    private Map<String, Object> argMap;

    /**
     * Stores the given map itself, not a copy. When PatchProxy dispatches the call, the early
     * return skips the assignment.
     */
    @SuppressWarnings("unchecked")
    public MapWrapper(@NonNull Map<String, Object> argMap) {
        if (PatchProxy.isSupport(new Object[]{argMap}, this, changeQuickRedirect, false, "42d5336ac8c66cf9c4b691c9250266f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argMap}, this, changeQuickRedirect, false, "42d5336ac8c66cf9c4b691c9250266f2");
            return;
        }
        this.argMap = argMap;
    }

    /**
     * Returns the live backing map, so changes made to the result are changes to this wrapper.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getBaseValue() {
        return argMap;
    }

    @Override
    public boolean hasKey(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "251fe72ff873619216cf15fe76c586d1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "251fe72ff873619216cf15fe76c586d1");
        }
        // True for a key whose value is null, unlike isNull, which also needs the value to be
        // null.
        return getBaseValue().containsKey(s);
    }

    @Override
    public boolean isNull(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "ec656befb2f081a09a68643e37ad3dc7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "ec656befb2f081a09a68643e37ad3dc7");
        }
        // A missing key yields false, so callers can tell an absent key from one stored by
        // putNull. A JSONObject.NULL copied in by append(JSONObject) is a real object, so it also
        // reads as not null.
        if (getBaseValue().containsKey(s)) {
            return getBaseValue().get(s) == null;
        }

        return false;
    }

    @Override
    public boolean getBoolean(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "071b5787f45f7936f2178a0324c849b2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "071b5787f45f7936f2178a0324c849b2");
        }
        // Unboxes the stored object: a missing key or null value throws NullPointerException, and
        // a non-Boolean throws ClassCastException.
        return (boolean) getBaseValue().get(s);
    }

    @Override
    public double getDouble(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "dd08fe1d5c5b9211e11292d1dce35567", 4611686018427387904L)) {
            return (double) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "dd08fe1d5c5b9211e11292d1dce35567");
        }
        // The value must be a Double. For example, after putInt("a", 3), getDouble("a") throws
        // ClassCastException because an Integer was stored, not a Double.
        return (double) getBaseValue().get(s);
    }

    @Override
    public int getInt(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "0f2fd024b7322eb689f84a0e78ac2e2f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "0f2fd024b7322eb689f84a0e78ac2e2f");
        }
        // The value must be an Integer. A Long, such as one copied from a JSONObject, throws
        // ClassCastException, and a missing key throws NullPointerException.
        return (int) getBaseValue().get(s);
    }

    @Override
    public String getString(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "50d74396217f5e0ba2f82b53befde9ea", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "50d74396217f5e0ba2f82b53befde9ea");
        }
        // A missing key or null value returns null, since casting null succeeds; any non-String
        // value throws ClassCastException.
        return (String) getBaseValue().get(s);
    }


    @Override
    public ModuleArgumentType getType(String s) {
        return null;
    }

    @Override
    public IModuleMethodArgumentArray getArray(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "94450c6de5c78d240b28b216a1c83db2", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "94450c6de5c78d240b28b216a1c83db2");
        }
        Object obj = getBaseValue().get(s);
        if (obj instanceof int[] || obj instanceof double[] || obj instanceof boolean[] || obj instanceof String[]
                || obj instanceof Map[] || obj instanceof List) {
            return null;
        } else {
            throw new UnsupportedOperationException("不支持的类型");
        }
    }

    @Override
    public IModuleMethodArgumentMap getMap(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "9f1edd40a2239735aea99d3b285f78df", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "9f1edd40a2239735aea99d3b285f78df");
        }
        // A stored value that is not a Map throws ClassCastException here.
        Map map = (Map) getBaseValue().get(s);
        // Both a missing key and an empty map give null. A non-empty map is wrapped without
        // copying, so puts through the returned wrapper land inside this map's nested entry.
        if (map != null && map.size() > 0) {
            return new MapWrapper(map);
        } else {
            return null;
        }
    }

    @Override
    public IModuleMethodArgumentMap putNull(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "d20bb39c85e72f450fa8c276ab818dee", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "d20bb39c85e72f450fa8c276ab818dee");
        }
        // Stores an explicit null value, so afterwards hasKey and isNull both return true for s.
        getBaseValue().put(s, null);
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putBoolean(String s, boolean b) {
        // The boolean is passed to the patch dispatch as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{s, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "391f335ba079adc0288ac89d20773a63", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "391f335ba079adc0288ac89d20773a63");
        }
        // Autoboxing stores a Boolean, which is the type getBoolean unboxes. Every put returns
        // this so calls can be chained.
        getBaseValue().put(s, b);
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putDouble(String s, double v) {
        if (PatchProxy.isSupport(new Object[]{s, new Double(v)}, this, changeQuickRedirect, false, "01d09156b0ac6dc873fd9cd9f193b42d", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s, new Double(v)}, this, changeQuickRedirect, false, "01d09156b0ac6dc873fd9cd9f193b42d");
        }
        // Stored as a Double, so it can be read back only with getDouble; getInt on this key
        // throws ClassCastException.
        getBaseValue().put(s, v);
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putInt(String s, int i) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, "1da7a91937b3b0b446822195a78bf415", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, "1da7a91937b3b0b446822195a78bf415");
        }
        // Stored as an Integer, matching getInt's unboxing cast.
        getBaseValue().put(s, i);
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putString(String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{s, s1}, this, changeQuickRedirect, false, "87d6bd273a3dbc609883f9cd3ffef303", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s, s1}, this, changeQuickRedirect, false, "87d6bd273a3dbc609883f9cd3ffef303");
        }
        getBaseValue().put(s, s1);
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putArray(String s, IModuleMethodArgumentArray iModuleMethodArgumentArray) {
        if (PatchProxy.isSupport(new Object[]{s, iModuleMethodArgumentArray}, this, changeQuickRedirect, false, "b999078e104c96de774a721ebffe1044", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s, iModuleMethodArgumentArray}, this, changeQuickRedirect, false, "b999078e104c96de774a721ebffe1044");
        }
        // The array wrapper object itself is stored, not any underlying value it holds.
        getBaseValue().put(s, iModuleMethodArgumentArray);
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putMap(String s, IModuleMethodArgumentMap iModuleMethodArgumentMap) {
        if (PatchProxy.isSupport(new Object[]{s, iModuleMethodArgumentMap}, this, changeQuickRedirect, false, "6277b54e2ae8ce23eeb720bdd8d3f8db", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{s, iModuleMethodArgumentMap}, this, changeQuickRedirect, false, "6277b54e2ae8ce23eeb720bdd8d3f8db");
        }
        // Only a MapWrapper argument is stored, and as its backing map rather than the wrapper.
        // Edits made later through either wrapper are therefore seen by both, and getMap can later
        // wrap the stored map again.
        if (iModuleMethodArgumentMap instanceof MapWrapper) {
            getBaseValue().put(s, ((MapWrapper) iModuleMethodArgumentMap).getBaseValue());
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentMap append(IModuleMethodArgumentMap iModuleMethodArgumentMap) {
        if (PatchProxy.isSupport(new Object[]{iModuleMethodArgumentMap}, this, changeQuickRedirect, false, "4adc8b0be43eca528f63f141c68dee0f", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{iModuleMethodArgumentMap}, this, changeQuickRedirect, false, "4adc8b0be43eca528f63f141c68dee0f");
        }
        // Arguments that are not MapWrapper instances leave this map unchanged.
        if (iModuleMethodArgumentMap instanceof MapWrapper) {
            Map<String, Object> baseValue = ((MapWrapper) iModuleMethodArgumentMap).getBaseValue();
            if (baseValue != null && baseValue.size() > 0) {
                // Copies each entry, overwriting any key already present. Values are shared, not
                // copied, so a nested map appended here is the same object in both maps.
                for (Map.Entry<String, Object> entry : baseValue.entrySet()) {
                    getBaseValue().put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentMap append(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "a3b72482db422eaffe18cc711ba0e28e", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "a3b72482db422eaffe18cc711ba0e28e");
        }
        // A null JSONObject leaves the map unchanged and still returns this.
        if (jsonObject != null) {
            // A JSONException stops the copy loop and is swallowed, so keys copied before the
            // failure stay in the map.
            try {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    // Values keep the types JSONObject.get returns, such as Integer, Long, String,
                    // JSONObject, JSONArray or JSONObject.NULL. Nested objects therefore arrive as
                    // JSONObject, not Map, and getMap on such a key throws ClassCastException.
                    getBaseValue().put(next, jsonObject.get(next));
                }
            } catch (JSONException ignored) {

            }
        }
        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32ca724e8608a3d331a8e40a01602032", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32ca724e8608a3d331a8e40a01602032");
        }
        // The backing map can be null only when the constructor was dispatched through PatchProxy,
        // which skips the field assignment.
        if (getBaseValue() == null) {
            return null;
        } else {
            // Builds a new JSONObject from the current entries; later puts to this wrapper do not
            // appear in the returned object.
            return new JSONObject((Map) getBaseValue());
        }
    }

    @Override
    public Map<String, Object> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6f1c0d69f7b3cabe3431c8922f0113e", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6f1c0d69f7b3cabe3431c8922f0113e");
        }
        // Gives the same live map as getBaseValue, not a snapshot, so the caller and this wrapper
        // keep sharing it.
        return getBaseValue();

    }
}
