/*
 * Makes the read-only array wrapper writable by keeping a WritableArray alongside the inherited
 * ReadableArray field. Both fields are meant to point at the same array, so values pushed here are
 * visible to the inherited getters. Push methods append to that array and return this for
 * chaining. Nested arrays and maps are accepted only when they are themselves writable wrappers.
 * Collections are converted to React arrays through org.json's JSONArray and
 * ConversionUtil.jsonToReact, then either appended as one nested element or swapped in as the
 * whole contents.
 */
package com.meituan.doraemon.api.mrn;

import com.facebook.react.bridge.WritableArray;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public final class WritableArrayWrapper extends ReadableArrayWrapper {
    static {
        Paladin.record(-1042866931862652130L);
    }
    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the same object as the inherited baseReadableArray, typed as WritableArray so pushes
     * need no cast. Change it only through setBaseValue(WritableArray) so the two fields stay in
     * sync.
     */
    public WritableArray baseWritableArray;

    public WritableArrayWrapper(WritableArray writableArray) {
        // The superclass constructor runs first and assigns baseReadableArray. The writable field
        // is then set to that same array below.
        super(writableArray);
        Object[] args = new Object[]{writableArray};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10374227)) {
            PatchProxy.accessDispatch(args, this, redirect, 10374227);
            return;
        }
        baseWritableArray = writableArray;
    }

    @Override
    public IModuleMethodArgumentArray pushInt(int value) {
        Object[] args = new Object[]{Integer.valueOf(value)};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12302101)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 12302101);
        }
        baseWritableArray.pushInt(value);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushDouble(double value) {
        Object[] args = new Object[]{Double.valueOf(value)};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8179162)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 8179162);
        }
        baseWritableArray.pushDouble(value);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushString(String value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4274872)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 4274872);
        }
        baseWritableArray.pushString(value);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushBoolean(boolean value) {
        Object[] args = new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5453834)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 5453834);
        }
        baseWritableArray.pushBoolean(value);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushArray(IModuleMethodArgumentArray value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13426778)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 13426778);
        }
        // Only another WritableArrayWrapper contributes its array. Any other implementation,
        // including a plain ReadableArrayWrapper or null, is ignored without error, and nothing is
        // appended.
        if (value instanceof WritableArrayWrapper) {
            baseWritableArray.pushArray(((WritableArrayWrapper) value).getBaseValue());
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushMap(IModuleMethodArgumentMap value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3872995)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 3872995);
        }
        // Only a WritableMapWrapper is appended. Other map implementations and null are dropped
        // silently.
        if (value instanceof WritableMapWrapper) {
            baseWritableArray.pushMap(((WritableMapWrapper) value).getBaseValue());
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushNull() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6407302)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 6407302);
        }
        baseWritableArray.pushNull();
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushCollection(Collection<?> array) {
        Object[] args = new Object[]{array};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 433986)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 433986);
        }
        // A null or empty collection appends nothing. Otherwise the whole collection becomes a
        // single nested element: pushCollection of [1, 2] on an array holding [0] yields [0, [1,
        // 2]], not [0, 1, 2].
        if (array != null && array.size() > 0) {
            // Any exception during conversion or push is swallowed. The array is left as it was
            // and this is still returned.
            try {
                baseWritableArray.pushArray(ConversionUtil.jsonToReact(new JSONArray(array)));
            } catch (Exception e) {
            }
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray copyFrom(Collection<?> array) {
        Object[] args = new Object[]{array};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15695294)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, 15695294);
        }
        // Replaces the wrapped array with the converted collection instead of appending. A null or
        // empty collection leaves the existing contents in place rather than clearing them.
        // Conversion failures are swallowed in the same way.
        if (array != null && array.size() > 0) {
            try {
                setBaseValue(ConversionUtil.jsonToReact(new JSONArray(array)));
            } catch (Exception e) {
            }
        }
        return this;
    }

    @Override
    public WritableArrayWrapper clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10143621)) {
            return (WritableArrayWrapper) PatchProxy.accessDispatch(args, this, redirect, 10143621);
        }
        // Inherits the shallow copy: both fields of the clone point to the same WritableArray as
        // this one, so pushes through either wrapper change the shared array.
        return (WritableArrayWrapper)super.clone();
    }

    /**
     * Covariant override, so pushArray can take another wrapper's WritableArray without a cast.
     */
    @Override
    public WritableArray getBaseValue() {
        return baseWritableArray;
    }

    /**
     * Updates both fields together, keeping inherited reads and the pushes here on the same array.
     * The inherited ReadableArray overload changes only the superclass field.
     */
    public WritableArrayWrapper setBaseValue(WritableArray baseWritableArray) {
        Object[] args = new Object[]{baseWritableArray};
        ChangeQuickRedirect redirect = WritableArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3879518)) {
            return (WritableArrayWrapper) PatchProxy.accessDispatch(args, this, redirect, 3879518);
        }
        super.setBaseValue(baseWritableArray);
        this.baseWritableArray = baseWritableArray;
        return this;
    }

}
