package com.meituan.epassport.modules.password.contract;

import android.support.v4.app.FragmentActivity;

/**
 * First step of finding a password by account: check that the tenant and account exist.
 */
public interface VerifyContract {

    interface VerifyContractView extends PasswordStep {
        void onVerifySuccess();

        void onVerifyFail(Throwable error);

        FragmentActivity getFragmentActivity();
    }
}
