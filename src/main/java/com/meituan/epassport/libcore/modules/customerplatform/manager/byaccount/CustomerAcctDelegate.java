package com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * The steps of recovering an account whose bound phone is no longer in use: the customer accounts
 * found for a login, the risk-check request and response codes, and the phone check. A screen
 * that offers the recovery implements it and hands each result to a ByAccountDelegate.
 */
public interface CustomerAcctDelegate extends LoadingView {

    void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info);

    void onGetCustomerAcctInfoByAcctFailed(Throwable throwable);

    void onGetRequestCodeSuccess(String requestCode);

    void onGetRequestCodeFailed(Throwable throwable);

    void onGetResponseCodeSuccess(String responseCode);

    void onGetResponseCodeFailed();

    void onCheckPhoneSuccess(String accountId);

    void onCheckPhoneFailed(Throwable throwable);
}
