package com.meituan.epassport.libcore.modules.loginv2;

/**
 * What the account login page asks of its host: log in with the account and password, remembering
 * the password if remember is set, with the dialing code picked (interCode).
 */
public interface AccountLoginListener {
    void onLogin(String account, String pwd, boolean remember, int interCode);
}
