package com.meituan.epassport.libcore.modules.login;

/**
 * Told when the phone page asks for an SMS login code, with the country code and number typed.
 */
public interface SendSmsListener {
    void onSendSmsClick(int interCode, String mobile);
}
