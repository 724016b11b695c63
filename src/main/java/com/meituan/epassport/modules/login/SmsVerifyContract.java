package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.User;

/**
 * Pairs the SMS verification screen with its presenter: the presenter sends the verification code
 * and logs in with it; the view shows the countdown and the outcome.
 */
public interface SmsVerifyContract {

    interface View extends BaseView {

        void smsAlreadySend();

        void countdown(int second);

        void loginSuccess(User user);

        void loginFailed(Throwable throwable);
    }

    interface Presenter {

        void sendSmsPassword(String userName, String token);

        void verifyAndLogin(String userName, String password, String smsCode, String token);

        void unSubscribe();
    }
}
