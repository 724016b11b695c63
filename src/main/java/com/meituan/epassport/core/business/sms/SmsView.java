/*
 * Receives SendSmsResult through BasisView, and can be told to start a countdown or to resend the
 * SMS.
 */
package com.meituan.epassport.core.business.sms;

import com.meituan.epassport.core.basis.BasisView;
import com.meituan.epassport.modules.login.model.SendSmsResult;

/**
 * 短信触发界面
 */
public interface SmsView extends BasisView<SendSmsResult> {

    /**
     * 开始倒计时
     */
    void startCountDown();

    void resendSms();
}
