package com.meituan.epassport.modules.reset.password;

/**
 * Changing the signed-in account's password: the presenter and the screen it reports to.
 */
public interface ChangePwdContract {

    interface Presenter {
        void changePassword(String oldPwd, String newPwd);

        void unSubscribe();
    }

    interface View extends PasswordResetContract.PasswordResetView {
    }

    interface ChangePwdView extends View {
    }
}
