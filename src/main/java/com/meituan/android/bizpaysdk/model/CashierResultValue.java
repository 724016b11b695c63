package com.meituan.android.bizpaysdk.model;

/** How a payment ended, with the code reported for it. */
public enum CashierResultValue {
    CASHIER_RESULT_VALUE_SUCCESS(1),
    CASHIER_RESULT_VALUE_FAILED(-1),
    CASHIER_RESULT_VALUE_CANCELED(-2),
    CASHIER_RESULT_VALUE_UNKNOWN(-99);

    private final int resultCode;

    CashierResultValue(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
