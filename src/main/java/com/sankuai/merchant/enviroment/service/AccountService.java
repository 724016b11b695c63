package com.sankuai.merchant.enviroment.service;

import android.os.Bundle;

import unnamed.UserAccount;

/**
 * {@link EnvironmentService} under the name and getters some screens use.
 */
public class AccountService extends EnvironmentService {

    public AccountService(UserAccount account) {
        super(account);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getId() {
        return getAccountId();
    }

    /** The account as a bundle (its flags such as isWeakPassword); empty when nobody signed in. */
    public Bundle getAccountInfo() {
        return getAccountBundle();
    }
}
