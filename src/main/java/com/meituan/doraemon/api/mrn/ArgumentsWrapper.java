/*
 * Turns an Android Bundle into the module-argument map type that the MC modules use. It copies the
 * Bundle into a React Native WritableMap through Arguments.fromBundle and wraps that map in a
 * WritableMapWrapper.
 */
package com.meituan.doraemon.api.mrn;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArgumentsWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArgumentsWrapper() {
    }

    static {
        a.c(-2549517514468293751L);
    }

    public static IModuleMethodArgumentMap fromBundle(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = ArgumentsWrapper.changeQuickRedirect;
        // A null bundle yields null rather than an empty map. When a Robust patch is registered
        // for this method id, PatchProxy returns the patch's result instead.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4297944) ? (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4297944) : bundle != null ? new WritableMapWrapper(Arguments.fromBundle(bundle)) : null;
    }
}
