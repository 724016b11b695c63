/*
 * Declares a view that reports verification success, or failure with its Throwable, and exposes
 * its host FragmentActivity.
 */
package com.meituan.epassport.manage.forgot.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.ui.BaseView2;

public interface ForgotVerifyContract {

    interface VerifyView extends BaseView2 {

        @Override
        FragmentActivity getFragmentActivity();

        void onVerifySuccess();

        void onVerifyFail(Throwable e);
    }

}
