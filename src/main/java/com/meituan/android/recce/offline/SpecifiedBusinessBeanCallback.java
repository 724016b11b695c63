package com.meituan.android.recce.offline;

import android.content.Context;

import unnamed.ResultCallback36;

/**
 * Adapts ResultCallback36 to RecceOfflineHornManager.onSpecifiedHornRefetched, carrying the
 * manager, business, context, environment flag and result callback given at creation.
 */
final class SpecifiedBusinessBeanCallback implements ResultCallback36 {

    private final RecceOfflineHornManager hornManager;
    private final String businessId;
    private final Context context;
    private final boolean testEnv;
    private final RecceOfflineHornManager.HornResultCallback hornResultCallback;

    private SpecifiedBusinessBeanCallback(RecceOfflineHornManager hornManager, String businessId, Context context,
                                          boolean testEnv, RecceOfflineHornManager.HornResultCallback hornResultCallback) {
        this.hornManager = hornManager;
        this.businessId = businessId;
        this.context = context;
        this.testEnv = testEnv;
        this.hornResultCallback = hornResultCallback;
    }

    public static ResultCallback36 create(RecceOfflineHornManager hornManager, String businessId, Context context,
                                          boolean testEnv, RecceOfflineHornManager.HornResultCallback hornResultCallback) {
        return new SpecifiedBusinessBeanCallback(hornManager, businessId, context, testEnv, hornResultCallback);
    }

    @Override
    public void onResult(Object result) {
        // Throws ClassCastException if the result is not a RecceOfflineHornBusinessBean.
        RecceOfflineHornManager.onSpecifiedHornRefetched(hornManager, businessId, context, testEnv, hornResultCallback,
                (RecceOfflineHornBusinessBean) result);
    }
}
