package com.meituan.epassport.modules.password;

import android.support.annotation.StringRes;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;

/**
 * The password-reset flow as FindPassWordPresenter runs it: by business account (masked phone,
 * SMS to it, new password) or by phone (SMS code, account list, new password).
 */
public interface FindPasswordContract {

    interface View extends BaseView {

        void countdownSmsPassword();

        void countdownSmsCode();

        void getMaskPhoneSuccess(PhoneInfo phoneInfo);

        void showAccountList(AccInfo accInfo);

        void showFinishDialog();

        void showNextPager();

        @Override
        void showToast(@StringRes int res);
    }

    interface Presenter {

        void setLogin(String login);

        void setPartKey(String partKey);

        /**
         * Looks up the masked phone bound to login of the business partKey.
         */
        void requestMaskMobile(String partKey, String login);

        /**
         * Sends the reset SMS to that phone; isArgument is true when asked again.
         */
        void sendSmsPassword(boolean isArgument);

        void verifySmsPassword(String smsCode);

        void resetPasswordForAcc(String passWord);

        void resetPasswordForPhone(String passWord);

        void sendSmsCode(String phone, String mobileRegionCode);

        void verifySmsCode(String smsCode, String phone, String mobileRegionCode);

        void unSubscribe();
    }
}
