/*
 * Callbacks the presenter reports to; of the three requests only the e-license fetch gets a
 * success callback here, and each failure carries its throwable.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import com.meituan.epassport.base.ui.BaseView2;
import com.meituan.epassport.manage.customerv2.verification.SubmitVerificationView;

public interface TelicenseVerifyView extends BaseView2, SubmitVerificationView {
    void onGetTelicenseFindVerifyFailed(Throwable throwable);
    void onGetELicenseSuccess();
    void onGetELicenseFailed(Throwable throwable);
}
