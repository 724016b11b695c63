/*
 * Receives the cashier's pay result; the annotation declares that the result is never null.
 */
package com.meituan.android.bizpaysdk.delegate;

import android.support.annotation.NonNull;

import com.meituan.android.bizpaysdk.model.CashierResult;

public interface MTBizPayResultDelegate {
    /**
     * 支付结果回调方法
     */
    void mtBizPayResult(@NonNull CashierResult result);
}
