/*
 * Adapts a React Native Promise to the module result callback interface, so the module code can
 * report results without knowing about the bridge. fail rejects the promise with the numeric code
 * as a string. success resolves it with the wrapped native map, or with null when the response is
 * anything other than a WritableMapWrapper, null included. Clones share the promise reference
 * until setPromise replaces it.
 */
package com.meituan.doraemon.api.mrn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;

public final class MRNPromiseWrapper implements IModuleResultCallback, Cloneable {

    public Promise promise;

    public MRNPromiseWrapper(@NonNull Promise promise) {
        this.promise = promise;
    }


    @Override
    public void fail(int code, String message) {
        if (promise != null) {
            promise.reject(String.valueOf(code),message);
        }

    }

    @Override
    public void success(@Nullable IModuleMethodArgumentMap response) {
        if (promise != null) {
            if (response instanceof WritableMapWrapper) {
                promise.resolve(((WritableMapWrapper) response).getBaseValue());
            } else {
                promise.resolve(null);
            }
        }
    }

    @Override
    public MRNPromiseWrapper clone() {
        try {
            return (MRNPromiseWrapper) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns this so a clone can be given its own promise in a single expression.
     */
    public MRNPromiseWrapper setPromise(Promise promise) {
        this.promise = promise;
        return this;
    }
}
