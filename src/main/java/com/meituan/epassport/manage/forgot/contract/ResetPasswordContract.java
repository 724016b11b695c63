/*
 * Declares the password-reset view callbacks: plain success, or failure carrying its Throwable.
 */
package com.meituan.epassport.manage.forgot.contract;

import com.meituan.epassport.base.ui.BaseView2;

public interface ResetPasswordContract {

    interface ResetPasswordView extends BaseView2 {

        void resetSuccess();

        void resetFail(Throwable e);
    }
}
