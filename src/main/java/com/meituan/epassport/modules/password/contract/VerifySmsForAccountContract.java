package com.meituan.epassport.modules.password.contract;

import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctDelegate;

/**
 * Second step of finding a password by account: an SMS code to the account's bound phone (shown
 * masked), or the recovery of an account whose phone is no longer in use.
 */
public interface VerifySmsForAccountContract {

    interface PasswordView extends PasswordStep, CustomerAcctDelegate {
        void onSendSms();

        void onSendSmsFail(Throwable e);

        void onRequestMaskMobile(String mobile);

        void onRequestMaskMobileFail(Throwable e);

        void onVerifySuccess();

        void onVerifyFail(Throwable e);
    }
}
