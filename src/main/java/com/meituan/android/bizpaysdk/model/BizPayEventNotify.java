/*
 * Carries one payment event notification as public fields with getters, and turns it into readable
 * text for logs. Gson maps cashierPageVersion to the JSON key "webstaticWebVersion", while the
 * other fields keep their own names. The nested ErrorType groups the code, type, level and message
 * of a failure. Only errorMsg and errorType have setters; the other fields are assigned directly.
 */
package com.meituan.android.bizpaysdk.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class BizPayEventNotify {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String event;

    /**
     * Gson reads and writes this field under the key "webstaticWebVersion", so renaming the Java
     * field leaves the JSON unchanged, but changing the annotation does not.
     */
    @SerializedName("webstaticWebVersion")
    public String cashierPageVersion;

    public String tradeNo;
    public String sessionId;

    public String payType;

    public String payResult;

    public String errorMsg;

    public ErrorType errorType;

    public String getCashierPageVersion() {
        return this.cashierPageVersion;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
    public ErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getEvent() {
        return event;
    }

    public String getPayType() {
        return payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPayResult() {
        return this.payResult;
    }

    static {
        com.meituan.android.paladin.b.a("30f55c500130cf319899b690c447a37e");
    }

    /**
     * ErrorType declares no toString, so the enclosing toString prints it as the class name and
     * hash code, not its four fields.
     */
    @Keep
    public static class ErrorType {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String type;
        public String level;
        public String message;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, its dispatched result is returned and the
        // text built below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13248417)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13248417);
        }
        // Any Throwable while building the text returns that Throwable's message instead of
        // propagating, and that message can be null.
        try {
            return "BizPayEventNotify{" +
                    "event='" + event + '\'' +
                    ", tradeNo='" + tradeNo + '\'' +
                    ", cashierPageVersion='" + cashierPageVersion + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    ", payType='" + payType + '\'' +
                    ", payResult='" + payResult + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", errorType=" + errorType +
                    '}';
        } catch (Throwable th) {
            return th.getMessage();
        }
    }
}
