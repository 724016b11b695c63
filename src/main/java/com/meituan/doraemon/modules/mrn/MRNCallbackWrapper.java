/*
 * Adapts a React Native bridge Callback to the module result callback interface, so module code
 * can report an outcome without touching bridge types. Success sends one argument, which is either
 * the wrapped map's base value or null. Failure sends the error code and the message as two
 * arguments.
 */
package com.meituan.doraemon.modules.mrn;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MRNCallbackWrapper implements IModuleResultCallback {

    /**
     * Patch hook shared by all instances. While PatchProxy.isSupport accepts it for a method,
     * PatchProxy.accessDispatch runs in place of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Callback callback;

    public MRNCallbackWrapper(Callback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect is taken, the constructor returns before the callback field is
        // assigned.
        if (PatchProxy.isSupport(args, this, redirect, false, "144a3c9bf451298064b09fa33dcbe838", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "144a3c9bf451298064b09fa33dcbe838");
            return;
        }
        this.callback = callback;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleResultCallback
    public void success(@Nullable IModuleMethodArgumentMap map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dc16f2e4e7ca3718a0e660ac54c27153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dc16f2e4e7ca3718a0e660ac54c27153");
        } else if (map instanceof WritableMapWrapper) {
            this.callback.invoke(((WritableMapWrapper) map).getBaseValue());
        } else {
            this.callback.invoke((Object) null);
        }
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleResultCallback
    public void fail(int i, String str) {
        Object[] args = {new Integer(i), str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a2061411f79a88a6ee50a48dfe3ff347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a2061411f79a88a6ee50a48dfe3ff347");
        } else {
            // The code is passed as an int, not a string, followed by the message, so the
            // JavaScript side receives (code, message).
            this.callback.invoke(i, str);
        }
    }
}
