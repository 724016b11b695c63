/*
 * View contract for the operator flow that adds legal-person load and verify callbacks to
 * SubmitQualificationView. OperatorPresenterImpl calls all four on the main thread after hiding
 * loading.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.qualification.SubmitQualificationView;

public interface OperatorView extends SubmitQualificationView {

    void onGetLegalPersonInfoSuccess(LegalPersonInfo info);

    void onGetLegalPersonInfoFailed(Throwable e);

    void onVerifyLegalPersonInfoSuccess(LegalPersonResultInfo info);

    void onVerifyLegalPersonInfoFailed(Throwable e);
}
