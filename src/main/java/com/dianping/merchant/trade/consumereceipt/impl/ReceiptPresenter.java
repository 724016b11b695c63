/*
 * Declares two no-argument actions, onCancel and onConfirm, for implementers to handle.
 */
package com.dianping.merchant.trade.consumereceipt.impl;

public interface ReceiptPresenter {
    void onCancel();

    void onConfirm();
}
