/*
 * Declares the reset-password view: loading control, plus a success callback or a failure carrying
 * the error.
 */
package com.meituan.epassport.manage.forgot.contract;

import com.meituan.epassport.base.ui.LoadingHost;

public interface ResetContract {
    interface ResetView extends LoadingHost {
        void resetSuccess();

        void resetFail(Throwable error);

    }
}
