/*
 * Converts an untyped result into a RecceOfflineHornBusinessBean and passes it to
 * RecceOfflineHornManager.onSpecifiedHornRefetched. It also forwards the follow-up
 * HornResultCallback captured at creation, so the static handler can report back to the original
 * requester.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ResultCallback36;

final class HornBusinessCallback implements ResultCallback36 {

    private final RecceOfflineHornManager hornManager;
    private final String businessId;
    private final Context appContext;
    /**
     * This holds the value of create's result parameter.
     */
    private final boolean flag;
    private final RecceOfflineHornManager.HornResultCallback callback;

    private HornBusinessCallback(RecceOfflineHornManager hornManager, String businessId,
                                 Context appContext, boolean flag, RecceOfflineHornManager.HornResultCallback callback) {
        this.hornManager = hornManager;
        this.businessId = businessId;
        this.appContext = appContext;
        this.flag = flag;
        this.callback = callback;
    }

    public static ResultCallback36 create(RecceOfflineHornManager hornManager,
                                          String businessId, Context appContext,
                                          boolean result, RecceOfflineHornManager.HornResultCallback callback) {
        return new HornBusinessCallback(hornManager, businessId, appContext, result, callback);
    }

    @Override
    public void onResult(Object _businessBean) {
        // A result of another type makes this cast throw ClassCastException. A null result passes
        // through as null.
        RecceOfflineHornBusinessBean businessBean = (RecceOfflineHornBusinessBean) _businessBean;

        RecceOfflineHornManager.onSpecifiedHornRefetched(hornManager, businessId, appContext, flag, callback, businessBean);
    }
}
