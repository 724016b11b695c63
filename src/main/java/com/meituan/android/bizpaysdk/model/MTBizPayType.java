package com.meituan.android.bizpaysdk.model;

/**
 * The kind of cashier a business payment opens, with the name it is logged and reported under.
 */
public enum MTBizPayType {
    /** The common cashier. */
    MT_BIZ_PAY_TYPE_COMMON("common");

    private final String payName;

    MTBizPayType(String payName) {
        this.payName = payName;
    }

    public String getPayName() {
        return payName;
    }
}
