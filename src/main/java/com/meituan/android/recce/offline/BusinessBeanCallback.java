/*
 * Converts an untyped result into a RecceOfflineHornBusinessBean and passes it on to
 * RecceOfflineHornManager.onBusinessBeanFetched.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ResultCallback36;

/**
 * Adapts ResultCallback36 to RecceOfflineHornManager.onBusinessBeanFetched, carrying the manager, business,
 * context and flag given at creation.
 */
final class BusinessBeanCallback implements ResultCallback36 {

    private final RecceOfflineHornManager hornManager;
    private final String businessId;
    private final Context appContext;
    /**
     * This holds the value of create's result parameter, stored under another name.
     */
    private final boolean flag;

    private BusinessBeanCallback(RecceOfflineHornManager hornManager, String businessId,
                                 Context appContext, boolean flag) {
        this.hornManager = hornManager;
        this.businessId = businessId;
        this.appContext = appContext;
        this.flag = flag;
    }

    public static ResultCallback36 create(RecceOfflineHornManager hornManager,
                                          String businessId, Context appContext,
                                          boolean result) {
        return new BusinessBeanCallback(hornManager, businessId, appContext, result);
    }

    @Override
    public void onResult(Object _businessBean) {
        // A result of another type makes this cast throw ClassCastException. A null result passes
        // through as null.
        RecceOfflineHornBusinessBean businessBean = (RecceOfflineHornBusinessBean) _businessBean;
        RecceOfflineHornManager.onBusinessBeanFetched(hornManager, businessId, appContext, flag, businessBean);
    }
}
