/*
 * Presenter contract for the operator flow. It loads legal-person info by request code, verifies a
 * name, identity id and phone for a request code, and submits account details, on top of the
 * ActionCallback2 hooks.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.base.ActionCallback2;

public interface OperatorPresenter extends ActionCallback2 {

    void loadLegalPersonInfo(String requestCode);

    void verifyLegalPersonInfo2(String requestCode, String name, String identityId, String phone);

    void submitInfo(String accountId, String requestCode, String responseCode, int customerType, boolean sendAuthorizedCode);
}
