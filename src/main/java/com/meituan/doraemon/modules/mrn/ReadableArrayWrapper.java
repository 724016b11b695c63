/*
 * Presents a React Native ReadableArray through the module argument array interface, so module
 * code can read JavaScript arguments without bridge types. Every read passes its index straight to
 * the wrapped array. Nested arrays and maps come back in new wrappers, and element types are
 * mapped through ReadableMapWrapper.transformType. The array is read-only: each push method and
 * copyFrom throws UnsupportedOperationException when MCDebug reports a debug build. Otherwise they
 * ignore their argument and return this, so chained writes silently do nothing. Each method first
 * offers the call to PatchProxy and returns the dispatched result when a redirect is supported.
 */
package com.meituan.doraemon.modules.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.mrn.ReadableMapWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

/**
 * Holds a single mutable reference to a bridge array. setBaseValue can repoint it, and clone
 * copies it shallowly.
 */
public class ReadableArrayWrapper implements IModuleMethodArgumentArray, Cloneable {

    /**
     * Static patch hook. When PatchProxy.isSupport accepts it, the body below the check is
     * skipped, and the value from accessDispatch is cast to the method's return type and returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReadableArray baseReadableArray;

    /**
     * The array must be non-null because every reader dereferences it directly, without a null
     * check.
     */
    public ReadableArrayWrapper(@NonNull ReadableArray baseReadableArray) {
        Object[] args = {baseReadableArray};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "757a07487507f8ab22c2c8cdbd3fd60b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "757a07487507f8ab22c2c8cdbd3fd60b");
            // Returning here leaves baseReadableArray unset when the constructor is redirected.
            return;
        }
        this.baseReadableArray = baseReadableArray;
    }

    public ReadableArray getBaseValue() {
        return this.baseReadableArray;
    }

    /**
     * Returns this so a copy can be repointed in one expression. For example,
     * wrapper.clone().setBaseValue(other) gives a second wrapper over other while the original
     * keeps its array.
     */
    public ReadableArrayWrapper setBaseValue(ReadableArray baseReadableArray) {
        this.baseReadableArray = baseReadableArray;
        return this;
    }

    @Override
    public ReadableArrayWrapper clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f3f809796a95a2be3f7115c2137b4c32", 4611686018427387904L)) {
            return (ReadableArrayWrapper) PatchProxy.accessDispatch(args, this, redirect, false, "f3f809796a95a2be3f7115c2137b4c32");
        }
        try {
            // Object.clone copies fields shallowly, so the copy shares the same ReadableArray
            // until setBaseValue changes it. The catch cannot fire because the class implements
            // Cloneable.
            return (ReadableArrayWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public int size() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b8d4cdf400ffcd4c60e4e2efbd447be3", 4611686018427387904L)) {
            // A patched result arrives as an Object and is unboxed here. The other primitive
            // getters use the same unboxing pattern.
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "b8d4cdf400ffcd4c60e4e2efbd447be3")).intValue();
        }
        // Size is read from the bridge array on each call, so it follows whatever array
        // setBaseValue installed last.
        return this.baseReadableArray.size();
    }

    /**
     * Lets callers test a slot before calling a typed getter, since those getters hand the index
     * on without checks of their own.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public boolean isNull(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "18c8630b2a6692d7cda661a3e6ea3295", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "18c8630b2a6692d7cda661a3e6ea3295")).booleanValue();
        }
        return this.baseReadableArray.isNull(i);
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public boolean getBoolean(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b5c89197be300549d300c94957e06222", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "b5c89197be300549d300c94957e06222")).booleanValue();
        }
        // Index handling and value conversion are entirely those of the wrapped ReadableArray.
        // This wrapper adds no default value and no coercion.
        return this.baseReadableArray.getBoolean(i);
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public double getDouble(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4f714eb4abf34da7ba9dd5d3048bacae", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, false, "4f714eb4abf34da7ba9dd5d3048bacae")).doubleValue();
        }
        // Returned unchanged from the bridge. No rounding or range check is done here.
        return this.baseReadableArray.getDouble(i);
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public int getInt(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9b03e22f642457dca73f12e3385013ac", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "9b03e22f642457dca73f12e3385013ac")).intValue();
        }
        // No conversion happens here. The int the bridge returns for the slot is passed back
        // unchanged.
        return this.baseReadableArray.getInt(i);
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public String getString(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d3517488f5b340429060efc68423da40", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "d3517488f5b340429060efc68423da40");
        }
        // The string is handed back as the bridge returns it, without trimming or copying.
        return this.baseReadableArray.getString(i);
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray getArray(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a66db77ea053c6d122f3e48ea3a9c3fc", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "a66db77ea053c6d122f3e48ea3a9c3fc");
        }
        // A fresh wrapper is built on every call, so two calls with the same index return two
        // distinct wrapper objects.
        ReadableArray array = this.baseReadableArray.getArray(i);
        if (array != null) {
            return new ReadableArrayWrapper(array);
        }
        // A null nested array is passed on as null rather than wrapped, so callers must null-check
        // the result.
        return null;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentMap getMap(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42e3bf31153a4f4d8ff24a89a9844666", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(args, this, redirect, false, "42e3bf31153a4f4d8ff24a89a9844666");
        }
        // Maps follow the same rule as arrays: a non-null ReadableMap is wrapped in a new
        // ReadableMapWrapper, so module code sees the argument map interface.
        ReadableMap map = this.baseReadableArray.getMap(i);
        if (map != null) {
            return new ReadableMapWrapper(map);
        }
        // As with getArray, a null map stays null.
        return null;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public ModuleArgumentType getType(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e82e3b03de0c12935aa04b5afdb0ca17", 4611686018427387904L)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(args, this, redirect, false, "e82e3b03de0c12935aa04b5afdb0ca17");
        }
        // Reuses the map wrapper's converter, so arrays and maps report element types with the
        // same ModuleArgumentType values.
        return ReadableMapWrapper.transformType(this.baseReadableArray.getType(i));
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushNull() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ecf225f61ab3f0bdfe7725de53252f85", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "ecf225f61ab3f0bdfe7725de53252f85");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            // In non-debug builds the same wrapper is returned unchanged. Chained calls such as
            // pushNull().pushInt(1) therefore keep going but store nothing.
            return this;
        }
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushBoolean(boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only to fill the argument
        // array handed to PatchProxy.
        Object[] args = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dc4b0a18917abe4820e999d1cb406919", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "dc4b0a18917abe4820e999d1cb406919");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }

    /**
     * The value only goes into the patch arguments. The wrapped array never receives it.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushDouble(double d) {
        Object[] args = {new Double(d)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5bb9ebc04622cba1dc95d49ef8bc149c", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "5bb9ebc04622cba1dc95d49ef8bc149c");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }

    /**
     * As with the other writes, size() reports the same count after this call as before it.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushInt(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "30a2c2eda115f286964e53a86ab4a707", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "30a2c2eda115f286964e53a86ab4a707");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }

    /**
     * A null string behaves like any other: nothing is stored, and the result depends only on the
     * debug flag.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushString(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a735a53d9ffba53c1b46209e2225afe5", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "a735a53d9ffba53c1b46209e2225afe5");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }

    /**
     * The argument array is never read, so even a non-empty argument leaves this array's contents
     * unchanged.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushArray(IModuleMethodArgumentArray array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d0e5994e08a7d11457f29e098b48c774", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "d0e5994e08a7d11457f29e098b48c774");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }

    /**
     * The argument map is never read. Only the debug flag decides between throwing and returning
     * this.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushMap(IModuleMethodArgumentMap map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "97a4b15c81de78dc1f4c892b50499b14", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "97a4b15c81de78dc1f4c892b50499b14");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }

    /**
     * No element of the collection is iterated, so empty, null and large collections all behave
     * the same.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushCollection(Collection<?> collection) {
        Object[] args = {collection};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "550b214cf999be45738ef1726901554b", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "550b214cf999be45738ef1726901554b");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }

    /**
     * Nothing is taken from the collection. Debug builds throw, and other builds return this with
     * the wrapped array unchanged, so size() reports the same count afterwards.
     */
    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray copyFrom(Collection<?> collection) {
        Object[] args = {collection};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b1349a49f8358920387136d145d3a5b5", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "b1349a49f8358920387136d145d3a5b5");
        } else if (MCDebug.isDebug()) {
            throw new UnsupportedOperationException("ReadableArray don't support write ！！！");
        } else {
            return this;
        }
    }
}
