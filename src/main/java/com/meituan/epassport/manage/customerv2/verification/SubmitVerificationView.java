/*
 * Callback through which a failed verification submission reports its error.
 */
package com.meituan.epassport.manage.customerv2.verification;

public interface SubmitVerificationView {
    void onSubmitVerifiyInfoFailed(Throwable e);
}
