/*
 * Requests a view-facing presenter must serve: find verification, e-license fetch by sequence, and
 * verification submission.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

public interface TelicenseVerifyPresenter {
    void findVerify(String accountId, String findCategory);
    void fetchELicense(String sequence);
    void submitVerifyInfo(String accountId, String findCategory, String sequence);
}
