// Stand-in for the QQ Connect SDK's (com.tencent.tauth) error type; that SDK is not served by
// Maven Central or Google's Maven. No QQ client is here, so nothing reports one.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
