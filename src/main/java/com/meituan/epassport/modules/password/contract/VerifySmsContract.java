package com.meituan.epassport.modules.password.contract;

import android.support.v4.app.FragmentActivity;

/**
 * First step of finding a password by phone: an SMS code to the phone the user enters.
 */
public interface VerifySmsContract {

    interface View2 extends PasswordStep {
        void sendSmsCodeFail(Throwable throwable);

        /** The code was sent: the send button counts down before it can be used again. */
        void countDown();

        void onVerifySuccess();

        void onVerifyFail(Throwable throwable);

        FragmentActivity getFragmentActivity();
    }
}
