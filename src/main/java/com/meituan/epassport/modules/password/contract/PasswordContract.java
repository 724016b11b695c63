package com.meituan.epassport.modules.password.contract;

import com.meituan.epassport.manage.forgot.model.AccInfo;

/**
 * The account list step of finding a password by phone: the accounts bound to the verified phone.
 */
public interface PasswordContract {

    interface AccountInfoCallback extends PasswordStep {
        void onAccountInfo(AccInfo accInfo);

        void onAccountInfoFail(Throwable e);
    }
}
