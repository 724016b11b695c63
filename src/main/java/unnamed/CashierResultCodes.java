/*
 * Copies the success, failed and canceled result codes from CashierResultValue into int constants
 * once, when the class is first initialized, so callers can compare raw codes without touching the
 * enum.
 */
package unnamed;

import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.robust.ChangeQuickRedirect;

public final class CashierResultCodes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int canceledCode;
    public static final int failedCode;
    public static final int successCode;

    static {
        com.meituan.android.paladin.a.c(-86679641059056909L);
        successCode = CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS.getResultCode();
        failedCode = CashierResultValue.CASHIER_RESULT_VALUE_FAILED.getResultCode();
        canceledCode = CashierResultValue.CASHIER_RESULT_VALUE_CANCELED.getResultCode();
    }
}
