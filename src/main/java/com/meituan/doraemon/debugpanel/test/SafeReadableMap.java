/*
 * Wraps another IModuleMethodArgumentMap and forwards each call to it, adding type conversion in
 * three getters. getInt and getDouble parse a value stored as a String, and getString renders
 * Boolean and Number values as text. Every other read and every write goes straight to the wrapped
 * map. The put and append methods return the wrapped map's result rather than this wrapper, so
 * calls chained on that result skip the conversions. getType, toJSONObject and toMap report the
 * stored types, not the converted ones.
 */
package com.meituan.doraemon.debugpanel.test;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONObject;

public class SafeReadableMap implements IModuleMethodArgumentMap {
    static {
        b.a(-8730162858393873545L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All data lives in the wrapped map; this wrapper keeps no copy, so changes made through
     * either are seen by both. A null base makes each unpatched call fail with
     * NullPointerException.
     */
    public IModuleMethodArgumentMap mBase;

    public SafeReadableMap(IModuleMethodArgumentMap base) {
        if (PatchProxy.isSupport(new Object[]{base}, this, changeQuickRedirect, 6419461)) {
            PatchProxy.accessDispatch(new Object[]{base}, this, changeQuickRedirect, 6419461);
            return;
        }
        this.mBase = base;
    }

    @Override
    public boolean hasKey(@Nonnull String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 9113518)) {
            // For methods with a result, a patched call returns the dispatched value cast to the
            // return type, unboxing it for primitives.
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 9113518);
        }
        return mBase.hasKey(name);
    }

    @Override
    public boolean isNull(@Nonnull String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 16655083)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 16655083);
        }
        return mBase.isNull(name);
    }

    @Override
    public boolean getBoolean(@Nonnull String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 4315002)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 4315002);
        }
        return mBase.getBoolean(name);
    }

    @Override
    public double getDouble(@Nonnull String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 5015077)) {
            return (double) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 5015077);
        }
        // Example: a String "3.5" returns 3.5; parseDouble trims spaces, so " 2 " gives 2.0, and
        // non-numeric text throws NumberFormatException to the caller.
        if (mBase.getType(name).equals(ModuleArgumentType.String)) {
            return Double.parseDouble(mBase.getString(name));
        }
        return mBase.getDouble(name);
    }

    @Override
    public int getInt(@Nonnull String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8519188)) {
            return (int) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8519188);
        }
        // Example: a String "42" returns 42, but "4.2" or " 42" throws NumberFormatException,
        // because parseInt accepts neither a fraction nor spaces; non-String values use the base's
        // getInt.
        if (mBase.getType(name).equals(ModuleArgumentType.String)) {
            return Integer.parseInt(mBase.getString(name));
        }
        return mBase.getInt(name);
    }

    @Override
    @Nullable
    public String getString(@Nonnull String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 12614680)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 12614680);
        }
        // Boolean true becomes "true"; every other type, String included, is read by the base's
        // getString.
        ModuleArgumentType type = mBase.getType(name);
        if (type.equals(ModuleArgumentType.Boolean)) {
            return String.valueOf(mBase.getBoolean(name));
        } else if (type.equals(ModuleArgumentType.Number)) {
            // Numbers are read as double, so a stored 7 returns "7.0" and 1e7 returns "1.0E7";
            // putting that text back and reading it with getInt would throw.
            return String.valueOf(mBase.getDouble(name));
        }
        return mBase.getString(name);
    }

    @Override
    public IModuleMethodArgumentArray getArray(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8212280)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8212280);
        }
        // Returned unwrapped, so nested arrays get none of the string conversions.
        return mBase.getArray(name);
    }

    @Override
    public IModuleMethodArgumentMap getMap(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 1229971)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 1229971);
        }
        // The nested map is the base's own object, not a SafeReadableMap; wrap it again to keep
        // the conversions.
        return mBase.getMap(name);
    }

    @Override
    public ModuleArgumentType getType(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 5139896)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 5139896);
        }
        // A numeric string still reports String here, even though getInt and getDouble accept it.
        return mBase.getType(name);
    }

    @Override
    public IModuleMethodArgumentMap putNull(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 14784212)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 14784212);
        }
        // The result is the base's return value, not this wrapper.
        return mBase.putNull(name);
    }

    @Override
    public IModuleMethodArgumentMap putBoolean(String name, boolean value) {
        // The boolean is boxed as a Byte 1 or 0 in the patch argument array, while putDouble and
        // putInt box as Double and Integer.
        if (PatchProxy.isSupport(new Object[]{name, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7410107)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7410107);
        }
        return mBase.putBoolean(name, value);
    }

    @Override
    public IModuleMethodArgumentMap putDouble(String name, double value) {
        if (PatchProxy.isSupport(new Object[]{name, new Double(value)}, this, changeQuickRedirect, 10823066)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name, new Double(value)}, this, changeQuickRedirect, 10823066);
        }
        return mBase.putDouble(name, value);
    }

    @Override
    public IModuleMethodArgumentMap putInt(String name, int value) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(value)}, this, changeQuickRedirect, 14245551)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name, new Integer(value)}, this, changeQuickRedirect, 14245551);
        }
        return mBase.putInt(name, value);
    }

    @Override
    public IModuleMethodArgumentMap putString(String name, String value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, 5215253)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, 5215253);
        }
        // Storing a numeric string here is what lets getInt and getDouble parse it later.
        return mBase.putString(name, value);
    }

    @Override
    public IModuleMethodArgumentMap putArray(String name, IModuleMethodArgumentArray value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, 1411067)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, 1411067);
        }
        return mBase.putArray(name, value);
    }

    @Override
    public IModuleMethodArgumentMap putMap(String name, IModuleMethodArgumentMap value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, 3138953)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, 3138953);
        }
        return mBase.putMap(name, value);
    }

    @Override
    public IModuleMethodArgumentMap append(IModuleMethodArgumentMap child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, 15869377)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{child}, this, changeQuickRedirect, 15869377);
        }
        return mBase.append(child);
    }

    @Override
    public IModuleMethodArgumentMap append(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 514831)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 514831);
        }
        // The JSONObject is handed to the base unchanged; this wrapper applies no conversion on
        // the way in.
        return mBase.append(config);
    }

    @Override
    public JSONObject toJSONObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10713401)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10713401);
        }
        // Reflects stored types: a value put as the String "3" stays a JSON string, whatever
        // getInt would return.
        return mBase.toJSONObject();
    }

    @Override
    public Map<String, Object> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5096977)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5096977);
        }
        // Same as toJSONObject: the base's values without conversion.
        return mBase.toMap();
    }
}
