/*
 * Two pairs of presenter and view contracts for login. LoginPresenter and LoginView cover SMS and
 * credential login, while Presenter and View take model objects for the account and mobile tabs.
 * Both views extend BaseView and get results as callbacks: a User on success, a Throwable on
 * failure, and countdown ticks for the SMS code.
 */
package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;

public interface LoginContract {
    interface LoginPresenter {

        void loginBySms(String phone, String smsCode, String tipText, String loginType);

        /**
         * The token travels with the credentials; grantType and accountType are plain strings
         * passed through as given.
         */
        void loginWithCredentials(String account, String password, String grantType
                , String accountType, String tipText, String token);

        void requestSmsCode();
    }

    interface LoginView extends BaseView {

        void loginSuccess(User user);

        /**
         * Receives the remaining seconds of the SMS code countdown.
         */
        void countdown(int second);

        void smsAlreadySend();

        void loginFailed(Throwable throwable);

        int getBehavior();
    }

    /**
     * The login presenter of the account and mobile tabs; unSubscribe cancels the requests still
     * running.
     */
    interface Presenter {

        void doLoginWithAccount(AccountLoginInfo accountLoginInfo);

        void doLoginWithMobile(MobileLoginInfo mobileLoginInfo);

        void sendRetrieveCode(RetrieveInfo retrieveInfo);

        void unSubscribe();
    }

    interface View extends BaseView {

        void countdown(int second);

        void smsAlreadySend();

        void loginSuccess(User user);

        void loginFailure(Throwable throwable);

        void redirectToChangePwd();

        void saveAccountInfo(User user);

        void saveAccountToHistory(String login);

        /**
         * Carries the login, password, masked mobile and partKey that the SMS verification screen
         * needs to continue the login.
         */
        void startSmsVerifyActivity(String login, String password, String maskMobile, String partKey);
    }
}
