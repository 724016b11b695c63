package com.meituan.epassport.modules.bindphone.contract;

import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

/**
 * The bind-phone screen's presenter: sends the SMS code, then binds the phone with it; onPause
 * cancels the requests still running.
 */
public interface BindPhonePresenter {

    void requestSmsCode(RetrieveInfo retrieveInfo);

    void bindPhone(MobileLoginInfo mobileLoginInfo);

    void onPause();
}
