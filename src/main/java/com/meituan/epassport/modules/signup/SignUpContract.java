package com.meituan.epassport.modules.signup;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.User;

@Deprecated
public interface SignUpContract {

    /**
     * The three steps of the SMS sign-up: send the code, verify it, then sign up with an account
     * and password; unSubscribe cancels the requests still running.
     */
    interface Presenter {
        void sendSmsCode(String phone, String interCode);

        void verifySmsCode(String code, String phone, String interCode);

        void signUp(String account, String password);

        void unSubscribe();
    }

    /**
     * Sign-up presenter: checks the phone or account, sends and verifies the SMS code, then signs
     * up with a password.
     */
    interface SignUpPresenter {
        void checkPhoneAvailable(String phone, String country);

        void checkAccountAvailable(String account, String password, String token);

        void startSignUp();

        void sendSignUpCode(String phone, String token);

        void verifySignUpCode(String phone, String smsCode, String country);

        void signUpWithPassword(String account, String password, String accountType, String token);
    }


    /**
     * signUpFailure and handleThrowable both take a Throwable.
     */
    interface SignUpView extends BaseView {

        void showNextPager();

        void countdownMsgCode();

        void signUpSuccess(User user);

        void signUpFailure(Throwable throwable);

        void handleThrowable(Throwable throwable);
    }
}
