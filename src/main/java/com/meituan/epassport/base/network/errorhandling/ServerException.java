package com.meituan.epassport.base.network.errorhandling;

import com.meituan.epassport.base.network.model.DataBaseModel;

/**
 * Unchecked exception for an error the passport server reported: its status code and message,
 * plus what the reply carried for a follow-up step (masked mobile, captcha token, verify request
 * code, ticket, second-verify type, and the reply data itself).
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;
    private String maskMobile;
    private String mCaptchaToken;
    private String requestCode;
    private DataBaseModel exceptionData;
    private String ticket;
    private boolean secondVerify;
    private String verifyType;

    public ServerException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMsg() {
        return message;
    }

    public int getErrorCode() {
        return code;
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

    public DataBaseModel getExceptionData() {
        return exceptionData;
    }

    public void setExceptionData(DataBaseModel exceptionData) {
        this.exceptionData = exceptionData;
    }

    @Override
    public String toString() {
        return "ServerException{code=" + code + ", message='" + message + "', mCaptchaToken='" + mCaptchaToken
                + "', maskMobile='" + maskMobile + "', requestCode='" + requestCode + "', ticket='" + ticket
                + "', secondVerify=" + secondVerify + '}';
    }
}
