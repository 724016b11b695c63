/*
 * Wraps an application context in a ReccePlatformCallback. The class only stores the context and
 * has no methods besides its factory.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ReccePlatform;

final class ContextCallbackFactory implements ReccePlatform.ReccePlatformCallback {

    private final Context appContext;

    private ContextCallbackFactory(Context appContext) {
        this.appContext = appContext;
    }

    public static ReccePlatform.ReccePlatformCallback create(Context presetContext) {
        return new ContextCallbackFactory(presetContext);
    }
}
