/*
 * Screen callbacks the bind presenter drives: setup data from the launching intent, SMS and bind
 * results, and a skip signal; showLoading, hideLoading and getFragmentActivity are inherited.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.ui.BaseView2;

public interface BindView extends BaseView2 {

    /** 初始化绑定界面需要的信息 */
    void onInitBindInfo(AccountInfoNew info, String accountToken);

    void onSendSMSSuccess();

    void onSendSMSException(Throwable throwable);

    /**
     * The country code is passed as the string stored in the request map.
     */
    void onBindPhoneSuccess(String interCode, String phone);

    void onBindPhoneException(Throwable throwable);

    void onSkipBind();
}
