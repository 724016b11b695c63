/*
 * Callbacks from a phone login page: requests for an SMS or voice code, and login with the number
 * and code.
 */
package com.meituan.epassport.base.login;

public interface MobileLoginListener {

    void onSendCode(int internationCode, String mobileNum);

    void onLogin(int internationCode, String mobileNum, String code, String verifyType);

    void onVoiceCode(int interCode, String phone);
}
