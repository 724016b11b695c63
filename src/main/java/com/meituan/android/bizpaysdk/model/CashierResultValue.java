package com.meituan.android.bizpaysdk.model;

/** How a payment ended, with the code reported for it. */
public enum CashierResultValue {
    CASHIER_RESULT_VALUE_SUCCESS(1, "success"),
    CASHIER_RESULT_VALUE_FAILED(-1, "fail"),
    CASHIER_RESULT_VALUE_CANCELED(-2, "cancel"),
    CASHIER_RESULT_VALUE_UNKNOWN(-99, "unknown");

    private final int resultCode;
    /** The name pages and reports see for the result. */
    private final String resultName;

    CashierResultValue(int resultCode, String resultName) {
        this.resultCode = resultCode;
        this.resultName = resultName;
    }

    public String getResultName() {
        return resultName;
    }

    public int getResultCode() {
        return resultCode;
    }
}
