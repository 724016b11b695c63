/*
 * Unchecked exception describing an error returned by the server: a numeric code and message, plus
 * optional details used by verification flows, such as a masked mobile number, captcha token,
 * request code, ticket, second-verify flag and type, and the raw DataBaseModel. Values other than
 * code and message are filled one by one through setters after construction. getErrorMsg and
 * toastError turn the message into display text, substituting an ERP-specific resource string for
 * code 1001 under conditions that differ between the two; toastError also shows that text as a
 * toast.
 */
package com.meituan.epassport.network.errorhanding;

import android.content.Context;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.networkv2.model.DataBaseModel;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ServerException extends RuntimeException {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * code and message are public and mutable, so both setMessage and direct writes change what
     * getErrorMsg, toastError and toString report.
     */
    public int code;
    public String message;
    private String maskMobile;
    private String mCaptchaToken;
    private String requestCode;
    private DataBaseModel exceptionData;
    private String ticket;
    private boolean secondVerify;//是否二次验证
    private String verifyType;//二次验证类型

    static {
        PaladinResolver.record("36313a1efdc87e8508b9d7255a3ffe2f");
    }

    public ServerException(int code, String message) {
        Object[] objArr = {new Integer(code), message};
        // If PatchProxy supports a replacement for this constructor, dispatch goes there and code
        // and message stay at their defaults of 0 and null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7735d18180c119607e83e03484776449", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7735d18180c119607e83e03484776449");
            return;
        }
        this.code = code;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    public String getCaptchaToken() {
        return mCaptchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        mCaptchaToken = captchaToken;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public boolean isSecondVerify() {
        return secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getErrorMsg() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3150faa42d2800d612826ca1bf10269d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3150faa42d2800d612826ca1bf10269d");
        }
        String showText = this.message;
        // A message containing a dot is returned unchanged whatever the code is; the ERP text is
        // considered only when the message is null or has no dot.
        if (showText != null && showText.contains(".")) {
            showText = this.message;
        } else if (this.code == 1001 && AccountGlobal.INSTANCE.isERP() && ThemeConfig.isErpTheme()) {
            showText = ResourceUtils.getString(R.string.epassport_account_error_erp);
        }
        return showText;
    }

    public int getErrorCode() {
        return this.code;
    }

    public String toastError(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ccb2aa30c023d16a15d8ded06d37195f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ccb2aa30c023d16a15d8ded06d37195f");
        }
        // A null context returns an empty string and shows no toast.
        if (context == null) {
            return "";
        }
        String showText = this.message;
        // Unlike getErrorMsg, this check ignores the theme and whether the message contains a dot,
        // so any code 1001 on an ERP account shows the ERP text.
        if (this.code == 1001 && AccountGlobal.INSTANCE.isERP()) {
            showText = context.getString(R.string.epassport_account_error_erp);
        }
        // The returned string is exactly the text that was shown, so callers can log or reuse it.
        ToastUtils2.show(context, showText);
        return showText;
    }

    public DataBaseModel getExceptionData() {
        return exceptionData;
    }

    public void setExceptionData(DataBaseModel exceptionData) {
        this.exceptionData = exceptionData;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "55d39cbfdf1c6f83c92bf3621c191904", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "55d39cbfdf1c6f83c92bf3621c191904");
        }
        return "ServerException{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", mCaptchaToken='" + mCaptchaToken + '\'' +
                ", maskMobile='" + maskMobile + '\'' +
                ", requestCode='" + requestCode + '\'' +
                ", ticket='" + ticket + '\'' +
                ",secondVerify='" + secondVerify + '\'' +
                '}';
    }
}
