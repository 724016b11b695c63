package com.sankuai.merchant;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.ILoginCallback;
import com.meituan.doraemon.api.account.ILogoutCallback;
import com.meituan.doraemon.api.account.MCUserInfo;
import com.meituan.doraemon.sdk.launcher.MCLauncher;

import unnamed.AppEnvironment2;
import unnamed.UserAccount;

/**
 * The app's side of the Doraemon container: hands MCLauncher the app's values through
 * MCLauncher.IEnvironment. Each getter reads AppShellGlobal when it is called.
 */
public class MerchantEnvironment {

    private static final int MERCHANT_CAT_ID = 14;
    /** Scheme and host of the app's own pages; mini-app routes ("doraemon?...") follow it. */
    private static final String NATIVE_PREFIX = "merchant://e.meituan.com";

    public static void initEnvironment(Application application) {
        MCLauncher.init(application, new Environment());
    }

    static class Environment implements MCLauncher.IEnvironment {
        @Override
        public String getH5Url() {
            return NATIVE_PREFIX + "/webview?url=";
        }

        @Override
        public String getMiniPrefix() {
            return NATIVE_PREFIX;
        }

        @Override
        public String getNativePrefix() {
            return NATIVE_PREFIX;
        }

        @Override
        public String getUUID() {
            return AppShellGlobal.getUuid();
        }

        @Override
        public int getAppCatId() {
            return MERCHANT_CAT_ID;
        }

        @Override
        public String getAppName() {
            return AppShellGlobal.getAppName();
        }

        @Override
        public String getAppVersion() {
            return AppShellGlobal.getAppVersionName();
        }

        @Override
        public String getFingerprint() {
            return AppShellGlobal.getFingerprint();
        }

        /** MRN is started by the app's own launch tasks, so the launcher leaves it alone. */
        @Override
        public boolean isInitRenderEngine() {
            return true;
        }

        @Override
        public AbstractAccountProvider getAccountProvider() {
            return new AccountProvider();
        }
    }

    /**
     * The main process's account for the container: the one the UserManager ("user" service) keeps.
     * Signed out, the token is null and a login opens the app's sign-in page and answers not signed in.
     */
    static class AccountProvider extends AbstractAccountProvider {
        private static final int NOT_SIGNED_IN = -1;

        @Override
        public void login(@NonNull ILoginCallback loginCallback) {
            UserAccount user = AppEnvironment2.getUserAccount();
            if (user != null && user.isLogin()) {
                loginCallback.onSuccess();
                return;
            }
            if (user != null) {
                // Started from the application, so in a task of its own.
                Bundle bundle = new Bundle();
                bundle.putInt("flag", Intent.FLAG_ACTIVITY_NEW_TASK);
                user.startLogin(AppEnvironment2.getApplication(), bundle);
            }
            loginCallback.onFail(NOT_SIGNED_IN, "not signed in");
        }

        @Override
        public void logout(int param, @NonNull final ILogoutCallback logoutCallback) {
            UserAccount user = AppEnvironment2.getUserAccount();
            if (user == null) {
                logoutCallback.onSuccess();
                return;
            }
            user.logout(AppEnvironment2.getApplication(), new Bundle(), new UserAccount.LogoutCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    logoutCallback.onSuccess();
                }

                @Override
                public void onFailure(Bundle bundle) {
                    logoutCallback.onFail(NOT_SIGNED_IN, bundle == null ? null : bundle.getString("message"));
                }
            });
        }

        @Override
        public String getLoginToken() {
            UserAccount user = AppEnvironment2.getUserAccount();
            return user != null && user.isLogin() ? user.getToken() : null;
        }

        @Override
        public void getUserInfo(@NonNull IGetUserInfoCallback userInfoCallback) {
            UserAccount user = AppEnvironment2.getUserAccount();
            if (user == null || !user.isLogin()) {
                userInfoCallback.onFail(NOT_SIGNED_IN, "not signed in");
                return;
            }
            MCUserInfo info = new MCUserInfo();
            info.accountId = user.getAccountId();
            info.userName = user.getAccountName();
            info.token = user.getToken();
            info.accountType = accountType();
            userInfoCallback.onSuccess(info);
        }

        @Override
        public String getUserId() {
            UserAccount user = AppEnvironment2.getUserAccount();
            return user != null ? user.getAccountId() : null;
        }
    }
}
