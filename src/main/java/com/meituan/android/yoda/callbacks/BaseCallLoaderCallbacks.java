/*
 * Base for Retrofit loader callbacks that passes null to the parent constructor.
 */
package com.meituan.android.yoda.callbacks;

import com.meituan.retrofit2.androidadapter.CallLoaderCallbacks;

public abstract class BaseCallLoaderCallbacks<T> extends CallLoaderCallbacks<T> {

    protected BaseCallLoaderCallbacks() {
        super(null);
    }
}
