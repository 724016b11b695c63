package com.meituan.epassport.modules.password;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctPresenter;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;

@Deprecated
public interface PasswordContract {

    /**
     * Presenter for the password-reset flow: SMS request, code check, account lookup and the final
     * reset.
     */
    interface PasswordPresenter extends CustomerAcctPresenter {
        /**
         * Sends the reset code to phone, a number of the country with the dialing code interCode.
         */
        void sendSmsCode(String phone, String interCode);

        /**
         * Looks up the account login of the business partKey (a tenant code; may be empty).
         */
        void checkAccount(String partKey, String login);

        /**
         * Sends the image captcha's SMS to the phone bound to the checked account; resend is true
         * when asked again.
         */
        void sendCaptcha(boolean resend);

        void verifyCaptcha(String code);

        void resetAccountPassword(String newPassword);

        /**
         * Checks the SMS code sent to phone and lists the accounts bound to it.
         */
        void verifySmsCode(String code, String phone, String interCode);

        void setLogin(String login);

        void setPartKey(String partKey);

        void resetPhonePassword(String newPassword);

        /**
         * Starts the recovery of login, whose bound phone is no longer in use.
         */
        void handlePhoneInactive(String login);

        /**
         * Drops the requests still running; the screen is going away.
         */
        void unsubscribe();
    }

    /**
     * Declares getFragmentActivity itself, so its presenter can reach the hosting activity through
     * this view.
     */
    interface PasswordView extends BaseView, CustomerAcctDelegate, FindPasswordContract.View {

        void countdownSmsPassword();

        void countdownSmsCode();

        void showFinishDialog();

        void showAccountList(AccInfo accInfo);

        void getMaskPhoneSuccess(PhoneInfo phoneInfo);

        FragmentActivity getFragmentActivity();

        void showNextPager();
    }
}
