/*
 * Declares the callbacks of an SMS-code screen: countDown, success with the resulting AccInfo,
 * verification failure and send failure. It also exposes the host FragmentActivity.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.BaseView2;
import com.meituan.epassport.manage.forgot.model.AccInfo;

public interface ForgotSmsContract {

    interface SmsCodeView extends BaseView2 {

        @Override
        FragmentActivity getFragmentActivity();

        void countDown();

        void onVerifySuccess(AccInfo accInfo);

        void onVerifyFail(Throwable e);

        void sendSmsCodeFail(Throwable e);
    }
}
