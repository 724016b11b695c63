/*
 * Callbacks a bind-phone view receives for the outcomes of sending a verification code to the new
 * phone and submitting that number.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.epassport.base.ui.BaseView2;

public interface BindPhoneView extends BaseView2 {

    /**
     * 发送验证码成功
     */
    void onSendNewPhoneSmsCodeSuccess();

    /**
     * 发送验证码失败
     */
    void onSendNewPhoneSmsCodeFailed(Throwable e);

    /**
     * 提交手机号成功
     */
    void onSubmitNewPhoneSuccess();

    /**
     * 提交手机号失败
     */
    void onSubmitNewPhoneFailed(Throwable throwable);

}
