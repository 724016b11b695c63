package com.meituan.epassport.modules.password;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;

@Deprecated
public interface PasswordContract {

    /**
     * Presenter for the password-reset flow: SMS request, code check, account lookup and the final
     * reset.
     */
    interface PasswordPresenter {
        void requestPasswordSms(String phone);

        void verifySmsCode(String phone, String code);

        /**
         * Takes both entries of the new password together with the SMS code.
         */
        void resetPassword(String newPassword, String confirmPassword, String code);

        void setPrivacyChecked(boolean checked);

        void checkPhoneRegistered(String phone);

        void verifyAccount(String account, String tipText);

        void getMaskPhone(String account);

        void queryAccountList(String account);

        void checkAccount();

        void sendSmsCode(String username);
    }

    /**
     * Declares getFragmentActivity itself, so its presenter can reach the hosting activity through
     * this view.
     */
    interface PasswordView extends BaseView {

        void countdownSmsPassword();

        void countdownSmsCode();

        void showFinishDialog();

        void showAccountList(AccInfo accInfo);

        void getMaskPhoneSuccess(PhoneInfo phoneInfo);

        FragmentActivity getFragmentActivity();

        void showNextPager();
    }
}
