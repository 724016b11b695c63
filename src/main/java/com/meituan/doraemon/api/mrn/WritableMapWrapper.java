/*
 * Adapts a React Native WritableMap to the IModuleMethodArgumentMap interface, so module code can
 * fill result maps without using the bridge type directly. The put and append methods write into
 * the wrapped map held in baseWritableMap and return this wrapper, so calls can be chained. The
 * parent ReadableMapWrapper keeps its own reference to the same map: the constructor and
 * setBaseValue set both references, and getBaseValue returns the writable one. Most methods first
 * ask PatchProxy whether a replacement is registered under that method's number, and if so they
 * return its result instead of running their own body.
 */
package com.meituan.doraemon.api.mrn;

import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class WritableMapWrapper extends ReadableMapWrapper {
    /**
     * Passed to PatchProxy in each dispatch check below, together with the method's arguments and
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5426398009627565001L);
    }

    /**
     * Holds the same map as the parent, typed as WritableMap so writes need no cast. Change it
     * only through setBaseValue, which keeps both references pointing at the same map.
     */
    public WritableMap baseWritableMap;

    public WritableMapWrapper(WritableMap baseWritableMap) {
        super(baseWritableMap);
        Object[] objArr = {baseWritableMap};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        // When PatchProxy takes the call, the field assignment below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4081095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4081095);
        } else {
            this.baseWritableMap = baseWritableMap;
        }
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap append(IModuleMethodArgumentMap iModuleMethodArgumentMap) {
        Object[] objArr = {iModuleMethodArgumentMap};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3883947)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3883947);
        }
        // Any ReadableMapWrapper is accepted, whether writable or not, and its entries are merged
        // in; a key already present here takes the incoming value. Any other implementation, and
        // null, leaves this map unchanged.
        if (iModuleMethodArgumentMap instanceof ReadableMapWrapper) {
            this.baseWritableMap.merge(((ReadableMapWrapper) iModuleMethodArgumentMap).getBaseValue());
        }
        return this;
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putArray(String str, IModuleMethodArgumentArray iModuleMethodArgumentArray) {
        Object[] objArr = {str, iModuleMethodArgumentArray};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8511048)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8511048);
        }
        // Only a WritableArrayWrapper is stored. Any other array type, and null, is dropped
        // without error and the key is not written.
        if (iModuleMethodArgumentArray instanceof WritableArrayWrapper) {
            this.baseWritableMap.putArray(str, ((WritableArrayWrapper) iModuleMethodArgumentArray).getBaseValue());
        }
        return this;
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putMap(String str, IModuleMethodArgumentMap iModuleMethodArgumentMap) {
        Object[] objArr = {str, iModuleMethodArgumentMap};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6442388)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6442388);
        }
        // This check is narrower than the one in append: a plain ReadableMapWrapper can be merged
        // there but is ignored here.
        if (iModuleMethodArgumentMap instanceof WritableMapWrapper) {
            this.baseWritableMap.putMap(str, ((WritableMapWrapper) iModuleMethodArgumentMap).getBaseValue());
        }
        return this;
    }

    public WritableMapWrapper setBaseValue(WritableMap writableMap) {
        Object[] objArr = {writableMap};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5721759)) {
            return (WritableMapWrapper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5721759);
        }
        // Updates the parent first and then the local field, so both references end up on the same
        // map.
        super.setBaseValue(writableMap);
        this.baseWritableMap = writableMap;
        return this;
    }

    @Override
    public WritableMap getBaseValue() {
        // Returns the local field, which narrows the parent's type to WritableMap.
        return this.baseWritableMap;
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap append(JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4931507)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4931507);
        }
        // A null JSONObject is a no-op. Otherwise jsonToReact builds a map from the JSON and
        // merges it in. For example, appending {"a":1} to a map holding a=0 and b=2 gives a=1 and
        // b=2.
        if (jSONObject != null) {
            try {
                this.baseWritableMap.merge(ConversionUtil.jsonToReact(jSONObject));
            } catch (Exception e) {
                // Conversion and merge errors are printed and swallowed, so the caller still gets
                // this wrapper and gets no signal that the append failed.
                e.printStackTrace();
            }
        }
        return this;
    }

    @Override
    public WritableMapWrapper clone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3788750)) {
            return (WritableMapWrapper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3788750);
        }
        // Uses the parent's clone and narrows the result type. Whether the wrapped map is shared
        // or copied is decided by the parent.
        return (WritableMapWrapper) super.clone();
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putBoolean(String str, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 only for the dispatch argument array; the real
        // call below gets z unchanged.
        Object[] objArr = {str, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4900469)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4900469);
        }
        // Writing a key that already exists replaces its previous value, whatever its type.
        this.baseWritableMap.putBoolean(str, z);
        return this;
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putDouble(String str, double d) {
        Object[] objArr = {str, new Double(d)};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12156474)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12156474);
        }
        this.baseWritableMap.putDouble(str, d);
        return this;
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putInt(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14090202)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14090202);
        }
        this.baseWritableMap.putInt(str, i);
        return this;
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putNull(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13526295)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13526295);
        }
        // Stores an explicit null entry, so the key is present with a null value rather than
        // absent.
        this.baseWritableMap.putNull(str);
        return this;
    }

    @Override // com.meituan.doraemon.api.basic.IModuleMethodArgumentMap
    public IModuleMethodArgumentMap putString(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = WritableMapWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5150537)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5150537);
        }
        this.baseWritableMap.putString(str, str2);
        return this;
    }
}
