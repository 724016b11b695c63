/*
 * Declares two callbacks: one taking a selected position, one taking no arguments.
 */
package com.dianping.merchant.trade.consumereceipt.impl;

public interface ReceiptCallback {
    void onSelect(int position);

    void onRefresh();
}
