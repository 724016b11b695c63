package com.meituan.epassport.base;

/**
 * action callback.
 */
public interface ActionCallback2 {

    /**
     * Reports the outcome, with completion and cancellation as separate calls.
     */
    void onResult(boolean success);

    void onComplete();

    void onCancel2();
}
