/*
 * Records the outcome of one cashier payment: the trade and session ids, the pay token, a message,
 * a numeric error code from the constants below, a result value and a creation time. The
 * constructor also looks up step info stored under the session id in BizPayStepInfoStore, copies
 * the page-side error code and message when it finds one, and logs everything. toString renders
 * the whole object as JSON with Gson.
 */
package com.meituan.android.bizpaysdk.model;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.BizPayStepInfoStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CashierResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final long ERROR_CODE_SUCCESS = 0; //成功
    public static final long ERROR_CODE_CANCEL = 300; //取消支付
    public static final long ERROR_CODE_FAILED = 400; //支付失败
    public static final long ERROR_CODE_REQUEST_ERROR = 500; //请求错误
    public static final long ERROR_CODE_INVALID_DATA = 600; // 数据非法
    public static final long ERROR_CODE_BACK_PRESS = 800; // 点击返回
    public static final long ERROR_CODE_CLOSE = 700; // 关闭支付

    public String tradeNo;
    public String sessionId;
    public String resultMsg;
    public String payToken;

    public long errorCode;
    /**
     * The UNKNOWN default survives only when PatchProxy takes over the constructor; otherwise the
     * constructor argument, null included, replaces it.
     */
    public CashierResultValue cashierResultValue = CashierResultValue.CASHIER_RESULT_VALUE_UNKNOWN;

    //时间戳
    public long timestamp;
    /**
     * Zero and "" remain when no step info is found for the session or when the lookup throws.
     */
    public int cashierErrorCode = 0;
    public String cashierErrorMsg = "";
    /** The cashier the payment went through, as "TRADITION_CASHIER" or "FLOATING_CASHIER". */
    public String payType;
    /** Extra result data from the cashier, a JSON text; may be null. */
    public String extraData;

    static {
        com.meituan.android.paladin.b.a("ea9edbb7c6299d0bb8373ce81278fb20");
    }

    /**
     * Runs the six-argument constructor first and then sets payType, so payType is set even when
     * PatchProxy took over that constructor.
     */
    public CashierResult(String tradeNo, String sessionId, String payToken, String resultMsg, String payType,
                         CashierResultValue cashierResultValue, long errorCode) {
        this(tradeNo, sessionId, payToken, resultMsg, cashierResultValue, errorCode);
        this.payType = payType;
    }

    public CashierResult(String tradeNo, String sessionId, String payToken, String resultMsg, CashierResultValue cashierResultValue, long errorCode) {
        Object[] objArr = {tradeNo, sessionId, payToken, resultMsg, cashierResultValue, new Long(errorCode)};
        ChangeQuickRedirect changeQuickRedirect = CashierResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this,
                changeQuickRedirect, 13992087)) {
            PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 13992087);
            return;
        }
        this.tradeNo = tradeNo;
        this.resultMsg = resultMsg;
        this.sessionId = sessionId;
        this.payToken = payToken;
        this.cashierResultValue = cashierResultValue;
        // Time of construction in epoch milliseconds from System.currentTimeMillis.
        this.timestamp = System.currentTimeMillis();
        this.errorCode = errorCode;

        // A failed lookup, or a stored object that is not an MTBizPayStepInfo and so makes the
        // cast throw, is swallowed, and construction goes on with the default code and message.
        try {
            // 取步骤 106 的信息，没有时再取步骤 107
            MTBizPayStepInfo jsCallbackMtBizPayStepInfo = (MTBizPayStepInfo) BizPayStepInfoStore.getInstance().getStepInfo(sessionId, 106, null);
            if (jsCallbackMtBizPayStepInfo == null) {
                jsCallbackMtBizPayStepInfo = (MTBizPayStepInfo) BizPayStepInfoStore.getInstance().getStepInfo(sessionId, 107, null);
            }
            if (jsCallbackMtBizPayStepInfo != null) {
                // Both fields are overwritten together from the same step: 106 if that step
                // exists, otherwise 107.
                this.cashierErrorCode = jsCallbackMtBizPayStepInfo.getErrorCode();
                this.cashierErrorMsg = jsCallbackMtBizPayStepInfo.getErrMessage();
            }
        } catch (Throwable ignored) {
        }
        // Logs the page-side code and message next to the SDK-side errorCode and message, filling
        // the {n} placeholders in argument order.
        MTBizPayLogger.logDetail("CashierResult H5_errorCode={0}, H5_errorMsg={1}, errorCode={2}, message={3}",
                this.cashierErrorCode, this.cashierErrorMsg, this.errorCode, resultMsg);
    }

    /**
     * Gson writes every non-static, non-null field, so the output includes payToken as well as the
     * ids and the page-side error details.
     */
    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CashierResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                2375205)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    2375205);
        }
        return new Gson().toJson(this);
    }
}
