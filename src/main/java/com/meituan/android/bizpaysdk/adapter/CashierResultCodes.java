/*
 * Exposes the success, failure and cancel result codes of CashierResultValue as int constants, so
 * that adapter callers can compare the status codes they receive with plain ints.
 */
package com.meituan.android.bizpaysdk.adapter;

import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.robust.ChangeQuickRedirect;

public final class CashierResultCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("824dd5f8671d2fde7c81d8ab06778d2d");
    }

    public final static int SUCCESS_CODE = CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS.getResultCode();
    public final static int FAILED_CODE = CashierResultValue.CASHIER_RESULT_VALUE_FAILED.getResultCode();
    public final static int CANCELED_CODE = CashierResultValue.CASHIER_RESULT_VALUE_CANCELED.getResultCode();
}
