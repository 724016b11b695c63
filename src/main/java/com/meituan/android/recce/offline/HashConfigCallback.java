/*
 * Receives the loaded hash configuration as an untyped Object, casts it to a HashMap and passes it
 * on to HashHornManager.applyHashConfig with the stored context.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.HashMap;

import unnamed.ResultCallback36;

final class HashConfigCallback implements ResultCallback36 {

    private final Context appContext;

    private HashConfigCallback(Context appContext) {
        this.appContext = appContext;
    }

    public static ResultCallback36 create(Context appContext) {
        return new HashConfigCallback(appContext);
    }

    @Override
    public void onResult(Object hashHornConfig) {
        HashHornManager.applyHashConfig(appContext, (HashMap) hashHornConfig);
    }
}
