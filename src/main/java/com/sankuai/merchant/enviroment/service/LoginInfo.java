package com.sankuai.merchant.enviroment.service;

import unnamed.UserAccount;

/**
 * The sign-in of the current account as the IM screens use it: the account id and token that
 * sign it in to other services. {@link com.sankuai.merchant.enviroment.EnvironmentConfig#getLoginInfo()}
 * gives it while someone is signed in.
 */
public class LoginInfo {
    private final UserAccount account;

    public LoginInfo(UserAccount account) {
        this.account = account;
    }

    /** The account id. */
    public String getAccount() {
        return account.getAccountId();
    }

    public String getToken() {
        return account.getToken();
    }
}
