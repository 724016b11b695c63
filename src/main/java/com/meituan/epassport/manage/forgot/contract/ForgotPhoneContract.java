/*
 * Declares the callbacks a phone-verification screen receives: a masked mobile, an SMS sent, and
 * verification success, each with a failure callback carrying the Throwable. It also exposes the
 * host FragmentActivity.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.BaseView2;
import com.meituan.epassport.manage.customer.find.byaccount.AccountFindView;

public interface ForgotPhoneContract {

    interface PhoneVerifyView extends BaseView2, AccountFindView {

        @Override
        FragmentActivity getFragmentActivity();

        void onRequestMaskMobile(String mobile);

        void onRequestMaskMobileFail(Throwable e);

        void onSendSms();

        void onSendSmsFail(Throwable e);

        void onVerifySuccess();

        void onVerifyFail(Throwable e);
    }

}
