/*
 * Contract for the bind screen's presenter: request an SMS code for a phone, then bind that phone
 * using the code.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.BasePresenter;

public interface BindPresenter extends BasePresenter {

    /** 发送验证码 */
    void sendSmsCode(int interCode, String phone);

    /** 绑定手机号 */
    void bindPhone(String unionId, int interCode, String phone, String smsCode);

}
