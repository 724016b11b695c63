/*
 * Receives the outcome of a cashier-info request: the info, or the failure.
 */
package com.meituan.android.bizpaysdk.delegate;

import com.meituan.android.bizpaysdk.model.CashierInfo;

public interface CashierInfoCallback {
    void onSuccess(CashierInfo info);
    void onError(Throwable throwable);
}
