/*
 * Declares the view SmsPresenter drives: it exposes its FragmentActivity and gets a success or
 * failure callback for each request, besides loading control.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.LoadingHost;

public interface VerifyContract {
    interface VerifyView extends LoadingHost {
        @Override
        FragmentActivity getFragmentActivity();

        void onVerifySuccess();

        void onVerifyFail(Throwable exception);
    }

}
