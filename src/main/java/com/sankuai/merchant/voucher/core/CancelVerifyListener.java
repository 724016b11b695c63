/*
 * Callbacks through which a cancel-consume request reports its outcome to the caller.
 */
package com.sankuai.merchant.voucher.core;

public interface CancelVerifyListener {
    void onSuccess();
    void onError(String errorMessage);
    void onSmsRequired();
}
