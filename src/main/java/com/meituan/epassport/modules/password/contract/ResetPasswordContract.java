package com.meituan.epassport.modules.password.contract;

/**
 * Last step of finding a password: set the new password of the account chosen so far.
 */
public interface ResetPasswordContract {

    interface View2 extends PasswordStep {
        void resetSuccess();

        void resetFail(Throwable throwable);
    }
}
