package com.meituan.epassport.libcore.modules.loginv2;

/**
 * What the phone login page asks of its host. The code is the country dialing code picked in the
 * drop-down.
 */
public interface MobileLoginListener {
    void onLogin(int countryCode, String mobile, String smsCode, String authId);

    void onSendSms(int countryCode, String mobile);

    void onSendVoiceSms(int countryCode, String mobile);
}
