/*
 * Declares the view a forgot-password countdown screen implements: it starts the countdown,
 * receives verification success with account info or the failure, and hears of SMS sending
 * failures.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.LoadingHost;
import com.meituan.epassport.manage.forgot.model.AccInfo;

public interface CountDownContract {

    interface CountDownView extends LoadingHost {
        @Override
        FragmentActivity getFragmentActivity();

        void countDown();

        void onVerifySuccess(AccInfo accInfo);

        void onVerifyFail(Throwable exception);

        void sendSmsCodeFail(Throwable exception);
    }

}
