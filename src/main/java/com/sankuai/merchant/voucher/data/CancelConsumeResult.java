package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

/**
 * The answer to undoing a verified coupon: errCode "0" when it was undone, otherwise the reason in
 * errMsg; when the undo needs an SMS check, the phone number the code goes to (mobile).
 */
@Keep
public class CancelConsumeResult {
    public String errCode;
    public String errMsg;
    public String mobile;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
