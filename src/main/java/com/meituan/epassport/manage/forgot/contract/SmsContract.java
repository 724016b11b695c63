/*
 * Declares the SMS verification view, which also acts as an AccountFindView and exposes its
 * FragmentActivity. It hears of verification, SMS sending and masked-mobile lookup, each as a
 * success and failure pair.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.LoadingHost;
import com.meituan.epassport.manage.customer.find.byaccount.AccountFindView;

public interface SmsContract {
    interface SmsView extends LoadingHost, AccountFindView {

        @Override
        FragmentActivity getFragmentActivity();

        void onVerifySuccess();

        void onVerifyFail(Throwable exception);

        void onSendSms();

        void onSendSmsFail(Throwable exception);

        void onRequestMaskMobile(String maskMobile);

        void onRequestMaskMobileFail(Throwable exception);

    }
}
