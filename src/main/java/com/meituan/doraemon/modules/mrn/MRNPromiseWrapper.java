/*
 * Resolves or rejects a React Native Promise for module code that reports through the result
 * callback interface. Success resolves with the wrapped map's base value or with null. Failure
 * rejects with the numeric code turned into a string, plus the message. Both do nothing while no
 * promise is set. Cloning gives a shallow copy that still points at the same promise until
 * setPromise replaces it.
 */
package com.meituan.doraemon.modules.mrn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MRNPromiseWrapper implements IModuleResultCallback, Cloneable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Promise promise;

    public MRNPromiseWrapper(@NonNull Promise promise) {
        Object[] args = {promise};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5aeb0bbd7493c8056a1ffaafd5f882a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5aeb0bbd7493c8056a1ffaafd5f882a6");
            return;
        }
        this.promise = promise;
    }

    /**
     * Swaps the target promise and returns this for chaining. Called on a clone, it rebinds only
     * the copy, because each instance holds its own reference field.
     */
    public MRNPromiseWrapper setPromise(Promise promise) {
        this.promise = promise;
        return this;
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleResultCallback
    public void success(@Nullable IModuleMethodArgumentMap map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f98e015b0d1bc67418a82bb570110a04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f98e015b0d1bc67418a82bb570110a04");
        } else if (this.promise != null) {
            if (map instanceof WritableMapWrapper) {
                this.promise.resolve(((WritableMapWrapper) map).getBaseValue());
            } else {
                this.promise.resolve((Object) null);
            }
        }
    }

    @Override // com.meituan.doraemon.modules.basic.IModuleResultCallback
    public void fail(int i, String str) {
        Object[] args = {new Integer(i), str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "687a99bd5f81691a941bd8769d556f15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "687a99bd5f81691a941bd8769d556f15");
        } else if (this.promise != null) {
            // The code becomes the rejection code string, so fail(404, "not found") rejects with
            // "404" and "not found".
            this.promise.reject(String.valueOf(i), str);
        }
    }

    @Override
    public MRNPromiseWrapper clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2d4f8e64c1751f91910bde52388b6002", 4611686018427387904L)) {
            return (MRNPromiseWrapper) PatchProxy.accessDispatch(args, this, redirect, false, "2d4f8e64c1751f91910bde52388b6002");
        }
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The catch
            // exists only to satisfy the checked exception.
            return (MRNPromiseWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
