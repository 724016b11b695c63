/*
 * Callback run after a successful login, handed the account service.
 */
package com.dianping.accountservice;

public interface LoginSuccessListener {
    public void onLoginSuccess(AccountService accountService);
}
