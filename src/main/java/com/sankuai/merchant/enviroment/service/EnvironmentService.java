package com.sankuai.merchant.enviroment.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.UserAccount;

/**
 * The signed-in account as the screens see it: whether someone is signed in, the sign-in page,
 * the token and the environment the account belongs to. {@link
 * com.sankuai.merchant.enviroment.EnvironmentManager#getEnvironmentService()} gives it.
 */
public class EnvironmentService {
    private final UserAccount account;

    public EnvironmentService(UserAccount account) {
        this.account = account;
    }

    public boolean isLoggedIn() {
        return account.isLogin();
    }

    /** Whether requests can be made for the account: someone is signed in. */
    public boolean isReady() {
        return isLoggedIn();
    }

    /** Opens the sign-in page. */
    public void login(Context context, Bundle extras) {
        account.startLogin(context, extras);
    }

    public String getToken() {
        return account.getToken();
    }

    public String getAccountId() {
        return account.getAccountId();
    }

    /** "test" for a test account, else "online": the events carry it. */
    public boolean isLogin() {
        return isLoggedIn();
    }

    /** The account as a bundle: id, name, token, type and its flags. */
    public Bundle getAccountBundle() {
        Bundle bundle = account.getAccountBundle();
        return bundle == null ? new Bundle() : bundle;
    }

    public Bundle getExtras() {
        return getAccountBundle();
    }

    public Bundle getAccountExtras() {
        return getAccountBundle();
    }

    public String getEnvironment() {
        return account.isTestUser() ? "test" : "online";
    }

    /** Moves the account to the given environment (the sign-in SDK's numbering). */
    public void switchEnv(int env) {
        account.setEnv(env);
    }
}
