package com.sankuai.merchant.enviroment;

import com.sankuai.merchant.enviroment.service.AccountService;

import unnamed.AppEnvironment;
import unnamed.UserAccount;

/**
 * The signed-in account's service under the names some screens use; null before the account
 * service is set up.
 */
public final class Environment {
    private Environment() {
    }

    public static AccountService getAccountService() {
        UserAccount account = AppEnvironment.getUserAccount();
        return account == null ? null : new AccountService(account);
    }

    public static AccountService getService() {
        return getAccountService();
    }
}
