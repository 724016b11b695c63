package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.User;

/**
 * Pairs the login presenter with the view it drives; the view receives success, failure, countdown
 * and already-sent notices.
 */
public interface LoginContract {
    interface LoginPresenter {

        void loginBySms(String phone, String smsCode, String tipText, String loginType);

        void loginWithCredentials(String account, String password, String grantType
                , String accountType, String tipText, String token);

        void requestSmsCode();
    }

    interface LoginView extends BaseView {

        void loginSuccess(User user);

        void countdown(int second);

        void smsAlreadySend();

        void loginFailed(Throwable throwable);

        int getBehavior();
    }
}
