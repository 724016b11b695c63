/*
 * Adapts a React Native ReadableMap to the module-argument map interface, so module methods can
 * read bridge arguments through IModuleMethodArgumentMap. Reads are passed to the wrapped map.
 * Nested maps and arrays are wrapped in a new ReadableMapWrapper or ReadableArrayWrapper on each
 * call, and value types are translated through transformType. Writes are refused: each put and
 * append method throws UnsupportedOperationException in debug builds and otherwise returns this
 * unchanged. Every method except getBaseValue and setBaseValue first runs a hot-patch check, and
 * when a patch applies it returns the patched result and skips its own body.
 */
package com.meituan.doraemon.api.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReadableMapWrapper implements IModuleMethodArgumentMap, Cloneable {

    /**
     * Log tag used when getType catches a ClassCastException.
     */
    public static final String TAG = "ReadableMapWrapper";

    // Robust hot-patch hook: when a patch is installed, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only instance state; clone shares it and setBaseValue replaces it. hasKey, toString,
     * toJSONObject and toMap guard against null here, but the typed getters, getArray, getMap and
     * getType call it directly, so those need a non-null map.
     */
    public ReadableMap baseReadableMap;

    static {
        Paladin.register(8738072704239713709L);
    }

    /**
     * When the patch hook handles construction it returns before the field is assigned, leaving
     * baseReadableMap to whatever the patch sets.
     */
    public ReadableMapWrapper(@NonNull ReadableMap baseReadableMap) {
        Object[] args = {baseReadableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 12873015)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 12873015);
            return;
        }
        this.baseReadableMap = baseReadableMap;
    }

    /**
     * Maps each of the six ReadableType constants to the ModuleArgumentType of the same name. Any
     * other constant goes to the default branch, which logs the type and throws ClassCastException
     * in debug builds. In other builds it returns null, so callers such as getType must be ready
     * for a null type.
     */
    public static ModuleArgumentType transformType(@NonNull ReadableType type) {
        Object[] args = {type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Starts as null so that the non-debug default branch returns null.
        ModuleArgumentType realType = null;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 4664711)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 4664711);
        }
        switch (type) {
            case Null:
                realType = ModuleArgumentType.Null;
                break;
            case Boolean:
                realType = ModuleArgumentType.Boolean;
                break;
            case Number:
                realType = ModuleArgumentType.Number;
                break;
            case String:
                realType = ModuleArgumentType.String;
                break;
            case Map:
                realType = ModuleArgumentType.Map;
                break;
            case Array:
                realType = ModuleArgumentType.Array;
                break;
            default:
                MCLog.e("ReadableMapArguments", "类型转换错误:" + type);
                if (APIEnviroment.getInstance().isDebug()) {
                    throw new ClassCastException("Don't support type:" + type);
                }
                return realType;
        }
        return realType;
    }

    @Override
    public IModuleMethodArgumentMap append(IModuleMethodArgumentMap value) {
        Object[] args = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 11015252)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 11015252);
        }
        // Throwing only in debug makes a misplaced write fail loudly during development, while
        // release builds return this so chained calls go on with the map unchanged.
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public IModuleMethodArgumentArray getArray(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 3890988)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 3890988);
        }
        // The underlying array is wrapped only when it is non-null; otherwise the caller gets null
        // rather than an empty wrapper.
        ReadableArray readableArry = baseReadableMap.getArray(name);
        if (readableArry != null) {
            return new ReadableArrayWrapper(readableArry);
        }

        return null;
    }

    @Override
    public IModuleMethodArgumentMap getMap(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2786123)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2786123);
        }
        // The type is checked before reading, so a key holding something other than a map yields
        // null. For example, if key "a" holds a string, getType reports String and this method
        // returns null without calling getMap.
        if (baseReadableMap.getType(name) == ReadableType.Map) {
            ReadableMap map = baseReadableMap.getMap(name);
            if (map != null) {
                return new ReadableMapWrapper(map);
            }
        }

        return null;
    }

    @Override
    public ModuleArgumentType getType(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 16371828)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 16371828);
        }
        // Defaults to Null so that when the underlying getType throws ClassCastException, the
        // exception is only logged and the key is reported as Null.
        ReadableType type = ReadableType.Null;
        try {
            type = baseReadableMap.getType(name);
        } catch (ClassCastException e) {
            MCLog.codeLog(TAG, e);
        }
        return transformType(type);
    }

    @Override
    public boolean hasKey(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 1204507)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 1204507);
        }
        // A wrapper whose map was cleared with setBaseValue(null) reports every key as absent
        // instead of failing.
        if (baseReadableMap == null) {
            return false;
        }

        return baseReadableMap.hasKey(name);
    }

    @Override
    public IModuleMethodArgumentMap putArray(String key, IModuleMethodArgumentArray value) {
        Object[] args = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 15892603)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 15892603);
        }
        // Same debug-only refusal as every other write method; the key and value are ignored.
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public IModuleMethodArgumentMap putBoolean(String key, boolean value) {
        // The boolean is boxed as a Byte holding 1 or 0 so it can travel in the Object array
        // handed to the patch hook.
        Object[] args = {key, new Byte(value ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 14158245)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 14158245);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public IModuleMethodArgumentMap putDouble(String key, double value) {
        // The double is boxed so it fits the Object array used by the patch check.
        Object[] args = {key, new Double(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2558973)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2558973);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public IModuleMethodArgumentMap putInt(String key, int value) {
        Object[] args = {key, new Integer(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 4174010)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 4174010);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public IModuleMethodArgumentMap putMap(String key, IModuleMethodArgumentMap value) {
        Object[] args = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 9058319)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 9058319);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public IModuleMethodArgumentMap putNull(String key) {
        Object[] args = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 4976974)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 4976974);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public IModuleMethodArgumentMap putString(String key, String value) {
        Object[] args = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2527682)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2527682);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 14944216)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 14944216);
        }
        // Returns null when there is no wrapped map, whereas toMap returns an empty map in the
        // same case, so callers of the two methods see different results for an empty wrapper.
        if (getBaseValue() == null) {
            return null;
        }

        // Converts the ReadableMap to a Java Map with ConversionUtil first, then builds the
        // JSONObject from that map.
        return new JSONObject(ConversionUtil.toMap(getBaseValue()));
    }

    @Override
    public Map<String, Object> toMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2324639)) {
            return (Map) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2324639);
        }
        // An empty HashMap is returned instead of null, so callers can iterate the result without
        // a null check.
        if (getBaseValue() == null) {
            return new HashMap<>();
        }

        // The map returned is whatever ConversionUtil.toMap builds from the current wrapped map,
        // so later changes made through setBaseValue are not reflected in it.
        return ConversionUtil.toMap(getBaseValue());
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 15607793)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 15607793);
        }
        // Uses the wrapped map's own string form when one is present, and falls back to Object's
        // identity-based form otherwise.
        if (baseReadableMap != null) {
            return baseReadableMap.toString();
        }

        return super.toString();
    }

    @Override
    public ReadableMapWrapper clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 11834495)) {
            return (ReadableMapWrapper) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 11834495);
        }
        try {
            // Object.clone makes a shallow copy, so the clone wraps the same ReadableMap instance.
            // Calling setBaseValue on the clone later changes only the clone's reference, not the
            // original's.
            Object clone = super.clone();
            return (ReadableMapWrapper) clone;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public IModuleMethodArgumentMap append(JSONObject jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 8052953)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 8052953);
        }
        // JSON input is refused the same way as the other writes: it throws in debug builds and is
        // ignored otherwise.
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableMap don't support write ！！！");
        }

        return this;
    }

    /**
     * Plain accessor with no patch check; it can return null after setBaseValue(null).
     */
    public ReadableMap getBaseValue() {
        return baseReadableMap;
    }

    @Override
    public boolean getBoolean(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 8625918)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 8625918);
        }
        // Passed straight to the wrapped map with no type check or default, so a missing key or a
        // value of another type behaves as ReadableMap.getBoolean does.
        return baseReadableMap.getBoolean(name);
    }

    @Override
    public double getDouble(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 12054887)) {
            return (Double) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 12054887);
        }
        // Direct read with no conversion; getType reports numbers only as Number, so callers
        // choose between getDouble and getInt themselves.
        return baseReadableMap.getDouble(name);
    }

    @Override
    public int getInt(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 11733475)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 11733475);
        }
        // Passed straight to ReadableMap.getInt, whose handling of non-integral numbers decides
        // the result.
        return baseReadableMap.getInt(name);
    }

    @Override
    public String getString(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 1405508)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 1405508);
        }
        // Returns the wrapped map's string as is; a non-string value is handled by
        // ReadableMap.getString, not here.
        return baseReadableMap.getString(name);
    }

    @Override
    public boolean isNull(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, 2789157)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, 2789157);
        }
        // Asks the wrapped map directly; unlike hasKey, it has no guard for a null base map.
        return baseReadableMap.isNull(name);
    }

    public ReadableMapWrapper setBaseValue(ReadableMap readableMap) {
        this.baseReadableMap = readableMap;

        return this;
    }
}
