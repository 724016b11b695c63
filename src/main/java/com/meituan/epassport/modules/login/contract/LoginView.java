package com.meituan.epassport.modules.login.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.AccountLoginContract;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.network.errorhanding.ErrorEnvelope;

/**
 * The account login view: besides the outcomes of AccountLoginContract.View it keeps the typed
 * password, shows the loading state, and opens the SMS verification with the source and part type.
 */
public interface LoginView extends AccountLoginContract.View {

    void savePwdInfo(AccountLoginInfo accountLoginInfo);

    int getBehaviorMark();

    void startSmsVerifyActivity(String login, String password, String mobile, String partKey, String mSource, String partType);

    void uploadErrorEnvelope(ErrorEnvelope errorEnvelope);

    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();
}
