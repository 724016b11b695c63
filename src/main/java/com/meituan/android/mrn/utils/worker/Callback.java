/*
 * Completion callback without a result: success, or failure with an error.
 */
package com.meituan.android.mrn.utils.worker;

public interface Callback {
    void onSuccess();
    void onFailure(Throwable throwable);
}
