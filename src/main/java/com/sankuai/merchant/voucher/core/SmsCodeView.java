/*
 * Operations of a code-entry view: expected code length, show, failure message, clearing input.
 */
package com.sankuai.merchant.voucher.core;

public interface SmsCodeView {
    int getCodeLength();

    void onShow();

    void onFail(String errMsg);

    void clearInput();
}
