/*
 * Declares the phone verification steps a presenter offers: loading phone info, sending an SMS
 * code and verifying it.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.ActionCallback2;

public interface VerifyPhonePresenter extends ActionCallback2 {
    void verifySms(int interCode, String phone, String code);

    void sendSms(int interCode, String phone);

    void loadPhoneInfo();

}
