/*
 * Describes one step of a payment flow for reporting: the step name, error code and type, trade
 * and session identifiers, pay type, result and cashier page version. Instances come from
 * initStep, which create and createCheckParamStep build on, and they start from the placeholder
 * values the constructor sets. initWithNotifyEvent then copies the error, page version, pay type
 * and result from a BizPayEventNotify. setSessionId is the one setter that also hands the object
 * to BizPayStepInfoStore.updateStep, so the store sees session changes made through it but not
 * direct assignments to the public fields.
 */
package com.meituan.android.bizpaysdk.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.BizPayStepInfoStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MTBizPayStepInfo {

    /**
     * "None" also serves as the constructor's placeholder for the step name, trade number, pay
     * token, session id, page version and exception info.
     */
    public static final String EXCEPTION_TYPE_DEFAULT = "None";

    public static final String EXCEPTION_TYPE_BUG   = "bug";
    public static final String EXCEPTION_TYPE_ERROR = "error";

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("6180d2b6b755e12cee0d57d62325f91e");
    }

    /**
     * String forms of the CashierResultValue codes, so they can be compared with payResult, which
     * is held as a String.
     */
    public static final String PAY_SUCCESS = String.valueOf(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS);
    public static final String PAY_FAIL    = String.valueOf(CashierResultValue.CASHIER_RESULT_VALUE_FAILED);
    public static final String PAY_CANCEL  = String.valueOf(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED);

    public int     errorCode   ;         // 错误码
    public String  stepName    ;         // 支付端步骤名称
    public String  tradeNo     ;         // 支付流水号
    public String  payToken    ;         // 收银台标识
    public String  sessionId   ;
    public String  payType     ;         // 支付类型
    public String  payResult   ;         // 支付结果
    public String  exceptionType;        // 异常类型
    public String  cashierPageVer;       // 收银台版本号
    public String  exceptionInfo ;       // 异常描述
    public String  errMessage    ;        // 错误信息
    public boolean isCoreResource;        // 是否是收银台核心资源下载
    public boolean offline       ;       // 是否离线

    public void setCashierPageVer(String cashierPageVer) {
        this.cashierPageVer = cashierPageVer;
    }

    public String getCashierPageVer() {
        return cashierPageVer;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public String getExceptionInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3255313))
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3255313);
        // Built from stepName and errorCode rather than from the exceptionInfo field; for example,
        // stepName "step_pay_check_param" with errorCode 0 gives "step_pay_check_param_0".
        return String.format("%s_%d", stepName, errorCode);
    }

    public void setCoreResource(boolean coreResource) {
        isCoreResource = coreResource;
    }

    public boolean isCoreResource() {
        return isCoreResource;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getStepName() {
        return stepName;
    }

    public void setSessionId(String sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, 342155)) {
            PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, 342155);
            return;
        }
        this.sessionId = sessionId;
        // Only this setter syncs with the store; initStep and create assign sessionId directly and
        // do not call updateStep.
        BizPayStepInfoStore.getInstance().updateStep(this);
    }

    public String getSessionId() {
        return sessionId;
    }

    public MTBizPayStepInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3563434)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3563434);
            return;
        }
        // payResult starts as "0"; payType, exceptionType and errMessage start empty; errorCode,
        // isCoreResource and offline keep the Java defaults of 0 and false. A patched constructor
        // skips all of these.
        stepName = EXCEPTION_TYPE_DEFAULT;
        tradeNo = EXCEPTION_TYPE_DEFAULT;
        payToken = EXCEPTION_TYPE_DEFAULT;
        sessionId = EXCEPTION_TYPE_DEFAULT;
        payType = "";
        payResult = "0";
        exceptionType = "";
        cashierPageVer = EXCEPTION_TYPE_DEFAULT;
        exceptionInfo = EXCEPTION_TYPE_DEFAULT;
        errMessage = "";
    }

    public static MTBizPayStepInfo createCheckParamStep() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9923572)) {
            return (MTBizPayStepInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9923572);
        }
        return initStep("step_pay_check_param", "");
    }

    public void initWithNotifyEvent(BizPayEventNotify notify) {
        if (PatchProxy.isSupport(new Object[]{notify}, this, changeQuickRedirect, 8882870)) {
            PatchProxy.accessDispatch(new Object[]{notify}, this, changeQuickRedirect, 8882870);
            return;
        }

        // A null notify is logged and leaves every field unchanged.
        if (notify == null) {
            MTBizPayLogger.log("initWithNotifyEvent: invalid param");
            return;
        }
        // Error fields change only when the notify carries an error type; errMessage is
        // overwritten even if the new message is null.
        if (notify.getErrorType() != null) {
            setErrorCode(Integer.valueOf(notify.getErrorType().code));
            if (getErrorCode() == 117004)
                setExceptionType(EXCEPTION_TYPE_ERROR);
            else
                setExceptionType(EXCEPTION_TYPE_BUG); // 其余错误记做bug
            setErrMessage(notify.getErrorType().message);
        }
        // The page version is copied unconditionally, so a notify without one overwrites the
        // current value, while the pay type and result below are kept when the notify has them
        // empty.
        setCashierPageVer(notify.getCashierPageVersion());

        if (!TextUtils.isEmpty(notify.getPayType()))
            setPayType(notify.getPayType());

        if (!TextUtils.isEmpty(notify.getPayResult())) {
            setPayResult(notify.getPayResult());
        }
    }

    public static MTBizPayStepInfo initStep(String stepName, String sessionId) {
        if (PatchProxy.isSupport(new Object[]{stepName, sessionId}, null, changeQuickRedirect, 12409951)) {
            return (MTBizPayStepInfo) PatchProxy.accessDispatch(new Object[]{stepName, sessionId}, null, changeQuickRedirect, 12409951);
        }
        // Logs the step name and session id, then starts from the constructor's placeholders;
        // errorCode is set to 0, the same as the int default.
        MTBizPayLogger.log(" MTBizPayStepInfo#initStep:{0},{1}", stepName, sessionId);
        MTBizPayStepInfo info = new MTBizPayStepInfo();
        info.errorCode = 0;
        info.stepName = stepName;
        info.sessionId = sessionId;
        return info;
    }

    public static MTBizPayStepInfo create(int errorCode, String stepName, String sessionId, String payType,
                                          String exceptionType, String cashierPageVer) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), stepName, sessionId, payType, exceptionType, cashierPageVer}, null, changeQuickRedirect, 5693192)) {
            return (MTBizPayStepInfo) PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), stepName, sessionId, payType, exceptionType, cashierPageVer}, null, changeQuickRedirect, 5693192);
        }
        // The arguments are applied without null or empty checks, so passing null for payType
        // replaces the constructor's "".
        MTBizPayStepInfo info = initStep(stepName, sessionId);
        info.errorCode = errorCode;
        info.payType = payType;
        info.exceptionType = exceptionType;
        info.cashierPageVer = cashierPageVer;
        return info;
    }
}
