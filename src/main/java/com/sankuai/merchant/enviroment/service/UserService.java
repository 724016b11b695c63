package com.sankuai.merchant.enviroment.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.AppEnvironment2;
import unnamed.UserAccount;

/**
 * The user service that {@link com.sankuai.merchant.enviroment.MerchantEnv#getUserService()} finds under "user": the
 * signed-in account (the one registered under "user" in ServiceRegistry2), read afresh on each call. isAsync and
 * isEnabled say whether someone is signed in, the gate the order list, keep-alive and notice modules wait on.
 */
public class UserService extends ActionService {

    private static UserAccount account() {
        return AppEnvironment2.getUserAccount();
    }

    public boolean isLogin() {
        UserAccount account = account();
        return account != null && account.isLogin();
    }

    @Override
    public boolean isAsync() {
        return isLogin();
    }

    @Override
    public boolean isEnabled() {
        return isLogin();
    }

    @Override
    public boolean isValid() {
        return isLogin();
    }

    @Override
    public String getUserId() {
        UserAccount account = account();
        return account == null ? "" : account.getUserId();
    }

    @Override
    public String getUserName() {
        UserAccount account = account();
        return account == null ? "" : account.getUserName();
    }

    @Override
    public String getToken() {
        UserAccount account = account();
        return account == null ? "" : account.getToken();
    }

    /** The account as a bundle ("id", name, token and its flags); empty when nobody is signed in. */
    @Override
    public Bundle getArguments() {
        UserAccount account = account();
        Bundle bundle = account == null ? null : account.getAccountBundle();
        return bundle == null ? new Bundle() : bundle;
    }

    /** The members below belong to the action side of the type; nothing asks the user service for them. */
    @Override
    public String getCategory() {
        return "user";
    }

    @Override
    public String getTag() {
        return "user";
    }

    @Override
    public String getActionName() {
        return "user";
    }

    @Override
    public String getActionUrl() {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void setResultCode(int i) {
    }

    @Override
    public void setRetryCount(int i) {
    }

    @Override
    public void prepare(Context context) {
    }

    @Override
    public void open(Context context, Bundle bundle) {
    }

    @Override
    public void openInBackground(Context context, Bundle bundle) {
    }

    @Override
    public void openWithCallback(Context context, Bundle bundle, ActionCallback2 actionCallback2) {
    }

    @Override
    public void closeAction(Context context, Bundle bundle) {
    }
}
