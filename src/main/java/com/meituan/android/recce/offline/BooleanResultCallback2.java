/*
 * Turns a boolean Horn result into a call to RecceOfflineHornManager.onSpecifiedHornResult. The
 * call carries the manager, listener, shared flag array, business id and follow-up callback
 * captured at creation, so the static handler receives the whole context of the original request.
 */
package com.meituan.android.recce.offline;

final class BooleanResultCallback2 implements RecceOfflineHornManager.HornResultCallback {
    private final RecceOfflineHornManager hornManager;
    private final RecceOfflineLoader.RecceOfflineListener listener;
    /**
     * The caller passes in this array and it is held by reference, not copied. A value the handler
     * writes into it is seen by the creator and by every other holder of the same array.
     */
    private final boolean[] called;
    private final String businessId;
    private final RecceOfflineHornManager.HornResultCallback callback;

    private BooleanResultCallback2(RecceOfflineHornManager hornManager,
                                   RecceOfflineLoader.RecceOfflineListener listener,
                                   boolean[] called,
                                   String businessId,
                                   RecceOfflineHornManager.HornResultCallback callback) {
        this.hornManager = hornManager;
        this.listener = listener;
        this.called = called;
        this.businessId = businessId;
        this.callback = callback;
    }

    /**
     * This is the only way to build an instance, because the constructor is private.
     */
    public static RecceOfflineHornManager.HornResultCallback create(RecceOfflineHornManager hornManager,
                                                                    RecceOfflineLoader.RecceOfflineListener listener,
                                                                    boolean[] called,
                                                                    String businessId,
                                                                    RecceOfflineHornManager.HornResultCallback callback) {
        return new BooleanResultCallback2(hornManager, listener, called, businessId, callback);
    }

    @Override
    public void result(boolean result) {

        // The boolean is passed through unchanged, after the stored fields.
        RecceOfflineHornManager.onSpecifiedHornResult(hornManager,
                listener, called, businessId, callback, result);
    }
}
