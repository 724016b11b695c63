/*
 * Adapts a React Native bridge WritableArray to the module-argument array interface, so callers
 * build arrays through chained push calls that each return this wrapper. Every method first offers
 * the call to the Robust redirect; when the redirect takes it, the method returns the dispatched
 * result and skips its own body. The parent's base and the typed field both hold the wrapped
 * array, setBaseValue swaps both, and copyFrom uses it to replace the contents wholesale. Nested
 * arrays and maps are unwrapped from the sibling wrapper classes, while plain collections pass
 * through JSONArray and ConversionUtil into a fresh WritableArray.
 */
package com.meituan.doraemon.modules.mrn;

import com.facebook.react.bridge.WritableArray;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public final class WritableArrayWrapper extends ReadableArrayWrapper {

    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same object handed to the parent, kept under its writable type so the push methods can call
     * WritableArray mutators without casting; only the constructor and setBaseValue assign it.
     */
    private WritableArray baseWritableArray;

    public WritableArrayWrapper(WritableArray base) {
        // The parent receives the array before the redirect check, so if the redirect handles
        // construction the parent holds base while this field keeps its default null.
        super(base);
        Object[] args = {base};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "efaa1f538fcd885c32aa9b433dd448a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "efaa1f538fcd885c32aa9b433dd448a6");
            return;
        }
        this.baseWritableArray = base;
    }

    @Override
    public WritableArray getBaseValue() {
        // Returns the narrower WritableArray type, which pushArray and putArray on other wrappers
        // use to nest this array directly.
        return this.baseWritableArray;
    }

    public WritableArrayWrapper setBaseValue(WritableArray value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6d2b2d8f2007ff129603a6513ae877d6", 4611686018427387904L)) {
            return (WritableArrayWrapper) PatchProxy.accessDispatch(args, this, redirect, false, "6d2b2d8f2007ff129603a6513ae877d6");
        }
        // Updating the parent as well as this field keeps both references equal, as the
        // constructor left them; returning this allows chained calls.
        super.setBaseValue(value);
        this.baseWritableArray = value;
        return this;
    }

    @Override
    public WritableArrayWrapper clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "29e8623b87edbfc529123673a11c0984", 4611686018427387904L)) {
            return (WritableArrayWrapper) PatchProxy.accessDispatch(args, this, redirect, false, "29e8623b87edbfc529123673a11c0984");
        }
        // The cast succeeds only if the parent's clone yields an object of this runtime class, as
        // Object.clone does; whether the copy shares the wrapped array depends on that parent
        // method.
        return (WritableArrayWrapper) super.clone();
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushNull() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fc5da6143f5ae7910624dfb9a0afdd89", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "fc5da6143f5ae7910624dfb9a0afdd89");
        }
        // Appends to the wrapped array in place, so every holder of getBaseValue sees the new
        // element; returning this allows chains such as pushInt(1).pushNull().
        this.baseWritableArray.pushNull();
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushBoolean(boolean value) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only to fit it into the
        // redirect's Object array.
        Object[] args = {new Byte(value ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "97e05dcc36e888e9a8421e06192ac46b", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "97e05dcc36e888e9a8421e06192ac46b");
        }
        this.baseWritableArray.pushBoolean(value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushDouble(double value) {
        Object[] args = {new Double(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7af4a9d3d0e5dc2b532a6d8a53632260", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "7af4a9d3d0e5dc2b532a6d8a53632260");
        }
        this.baseWritableArray.pushDouble(value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushInt(int value) {
        Object[] args = {new Integer(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "095bfd7fa68887151569c240e53dc790", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "095bfd7fa68887151569c240e53dc790");
        }
        this.baseWritableArray.pushInt(value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushString(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2d9f7281ad6e584c7b3bd184f88df8b5", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "2d9f7281ad6e584c7b3bd184f88df8b5");
        }
        this.baseWritableArray.pushString(value);
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushArray(IModuleMethodArgumentArray array) {
        Object[] args = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f825e5817b7b8044b78804a2a3dd9d54", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "f825e5817b7b8044b78804a2a3dd9d54");
        }
        // Only a WritableArrayWrapper is unwrapped and nested; null or any other implementation
        // falls through and this array keeps its length. The inner WritableArray object itself is
        // pushed, with no copy made here.
        if (array instanceof WritableArrayWrapper) {
            this.baseWritableArray.pushArray(((WritableArrayWrapper) array).getBaseValue());
        }
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushMap(IModuleMethodArgumentMap map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8028bf1b9cf2421c194f3add913fad83", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "8028bf1b9cf2421c194f3add913fad83");
        }
        // Likewise only a WritableMapWrapper is unwrapped and pushed; null and other map
        // implementations are skipped without any log.
        if (map instanceof WritableMapWrapper) {
            this.baseWritableArray.pushMap(((WritableMapWrapper) map).getBaseValue());
        }
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray pushCollection(Collection<?> value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "38768ae3faa830f45458e8851680296d", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "38768ae3faa830f45458e8851680296d");
        }
        // Null or empty collections push nothing, not even an empty nested array. Otherwise the
        // whole collection becomes one element: a list of 1 and "a" grows this array by one entry
        // holding a two-element array.
        if (value != null && value.size() > 0) {
            try {
                // JSONArray wraps the elements and ConversionUtil turns them into a WritableArray;
                // an exception from either step is swallowed, so nothing is pushed and the caller
                // gets this back as usual.
                this.baseWritableArray.pushArray(ConversionUtil.toWritableArray(new JSONArray(value)));
            } catch (Exception e) {
            }
        }
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleMethodArgumentArray
    public IModuleMethodArgumentArray copyFrom(Collection<?> value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5fda10261c10ba4e6ba1178c91db50ed", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(args, this, redirect, false, "5fda10261c10ba4e6ba1178c91db50ed");
        }
        // Unlike pushCollection this replaces the wrapped array instead of nesting into it; a null
        // or empty collection leaves the current array untouched rather than clearing it.
        if (value != null && value.size() > 0) {
            try {
                // setBaseValue updates both references, so later pushes go to the converted array
                // and the previous one is no longer held by this wrapper.
                setBaseValue(ConversionUtil.toWritableArray(new JSONArray(value)));
            } catch (Exception e) {
                // A failed conversion is logged under the class name and the previous array stays
                // in place.
                MCLog.codeLog("WritableArrayWrapper", e);
            }
        }
        return this;
    }
}
