/*
 * Adapts a React Native ReadableArray to the module-argument array interface, so module code can
 * read bridge arguments without handling React types directly. Each read delegates to the array
 * held in baseReadableArray. Nested arrays and maps come back wrapped in new wrapper objects, and
 * element types are mapped through ReadableMapWrapper.transformType. Every write method is a no-op
 * that returns this, except in debug builds, where it throws. All methods except getBaseValue and
 * setBaseValue first ask PatchProxy whether a patch takes the call. If one does, its result is
 * returned and the body below is skipped.
 */
package com.meituan.doraemon.api.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

/**
 * Implements Cloneable so that clone can use Object.clone; WritableArrayWrapper inherits this copy
 * behaviour through its own clone.
 */
public class ReadableArrayWrapper implements IModuleMethodArgumentArray, Cloneable {
    static {
        Paladin.record(-8012932668686165759L);
    }

    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped array is held by reference and never copied, so every getter reflects what the
     * array contains at call time. It is public and can be replaced through setBaseValue.
     */
    public ReadableArray baseReadableArray;

    /**
     * Stores the given array as-is. If a patch takes the call, the constructor returns before the
     * field is assigned, and setting it is left to the patch.
     */
    public ReadableArrayWrapper(@NonNull ReadableArray baseReadableArray) {
        Object[] args = new Object[]{baseReadableArray};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14604899)) {
            PatchProxy.accessDispatch(args, this, redirect, 14604899);
            return;
        }
        this.baseReadableArray = baseReadableArray;
    }

    @Override
    public boolean getBoolean(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10158613)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 10158613);
        }
        // Index bounds and type mismatches are not checked here; they are left entirely to the
        // ReadableArray implementation.
        return baseReadableArray.getBoolean(index);
    }

    @Override
    public double getDouble(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11501785)) {
            return (Double) PatchProxy.accessDispatch(args, this, redirect, 11501785);
        }
        return baseReadableArray.getDouble(index);
    }

    @Override
    public IModuleMethodArgumentArray getArray(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13799944)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 13799944);
        }
        // Each call builds a fresh wrapper around the nested array. Two calls with the same index
        // therefore return distinct wrapper objects that share one underlying array.
        ReadableArray arr = baseReadableArray.getArray(index);
        // A null nested array yields null rather than a wrapper around null, so callers must
        // null-check the result.
        if (arr != null) {
            return new ReadableArrayWrapper(arr);
        } else {
            return null;
        }
    }

    @Override
    public IModuleMethodArgumentMap getMap(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12248708)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, 12248708);
        }
        // Nested maps are wrapped in ReadableMapWrapper, the map-side counterpart, with the same
        // rule as getArray: a null map passes through as null.
        ReadableMap map = baseReadableArray.getMap(index);
        if (map != null) {
            return new ReadableMapWrapper(map);
        } else {
            return null;
        }
    }

    @Override
    public int getInt(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2150151)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 2150151);
        }
        return baseReadableArray.getInt(index);
    }

    @Override
    public String getString(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12891182)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 12891182);
        }
        return baseReadableArray.getString(index);
    }

    @Override
    public ModuleArgumentType getType(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6489478)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(args, this, redirect, 6489478);
        }
        // Translates React's element type into ModuleArgumentType through the mapping shared with
        // ReadableMapWrapper, so arrays and maps report types the same way.
        return ReadableMapWrapper.transformType(baseReadableArray.getType(index));
    }

    @Override
    public boolean isNull(int index) {
        Object[] args = new Object[]{Integer.valueOf(index)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11680739)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 11680739);
        }
        return baseReadableArray.isNull(index);
    }

    @Override
    public int size() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7187548)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7187548);
        }
        // Reads the length live from the wrapped array, so after setBaseValue it reports the new
        // array's size.
        return baseReadableArray.size();
    }


    @Override
    public IModuleMethodArgumentArray pushInt(int value) {
        Object[] args = new Object[]{Integer.valueOf(value)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9354313)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 9354313);
        }
        // Writing is rejected. In debug builds the call throws UnsupportedOperationException. In
        // release builds it does nothing and returns this, so chained pushes silently drop their
        // values. Every push method below and copyFrom follow this same rule.
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushDouble(double value) {
        Object[] args = new Object[]{Double.valueOf(value)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15412383)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 15412383);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushString(String value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 818849)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 818849);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushBoolean(boolean value) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only to fill the argument
        // array handed to the patch hook. The value itself is never stored.
        Object[] args = new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16214919)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 16214919);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushArray(IModuleMethodArgumentArray value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7286837)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 7286837);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushMap(IModuleMethodArgumentMap value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10947467)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 10947467);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushNull() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3121629)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 3121629);
        }
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushCollection(Collection<?> array) {
        Object[] args = new Object[]{array};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1318028)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 1318028);
        }
        // The collection is never read, so null, empty and non-empty collections all behave
        // identically here.
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray copyFrom(Collection<?> array) {
        Object[] args = new Object[]{array};
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11645244)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 11645244);
        }
        // Unlike the writable subclass, which swaps in a converted array, this keeps the current
        // contents untouched in release builds.
        if (APIEnviroment.getInstance().isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        }
        return this;
    }

    @Override
    public ReadableArrayWrapper clone(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ReadableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4206654)) {
            return (ReadableArrayWrapper) PatchProxy.accessDispatch(args, this, redirect, 4206654);
        }
        // Object.clone makes a shallow copy: the clone's baseReadableArray points to the same
        // ReadableArray, so both wrappers read the same data. A later setBaseValue on one wrapper
        // does not retarget the other.
        try {
            return (ReadableArrayWrapper)super.clone();
        } catch (CloneNotSupportedException e) {

        }

        return null;
    }

    /**
     * Returns the live wrapped array, not a copy. The subclass overrides this to return its
     * WritableArray.
     */
    public ReadableArray getBaseValue(){
        return baseReadableArray;
    }

    /**
     * Points the wrapper at a different array and returns this for chaining, without going through
     * the patch hook. Nested wrappers returned earlier by getArray or getMap keep referring to the
     * old array's children.
     */
    public ReadableArrayWrapper setBaseValue(ReadableArray baseReadableArray){
        this.baseReadableArray = baseReadableArray;
        return this;
    }
}
