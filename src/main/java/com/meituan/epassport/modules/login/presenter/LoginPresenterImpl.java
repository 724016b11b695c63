package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.contract.LoginView;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;

/**
 * The account login presenter of LoginView: the request, captcha retry and outcome routing are
 * AccountLoginPresenter's, on the app's schedulers.
 */
public class LoginPresenterImpl implements LoginPresenter {

    private final AccountLoginPresenter mAccountLoginPresenter;

    public LoginPresenterImpl(LoginView view, EPassportApi ePassportApi) {
        mAccountLoginPresenter = new AccountLoginPresenter(view, ePassportApi, SchedulerProvider.getInstance());
    }

    @Override
    public void login(AccountLoginInfo accountLoginInfo) {
        mAccountLoginPresenter.doLoginWithAccount(accountLoginInfo);
    }

    @Override
    public void unsubscribe() {
        mAccountLoginPresenter.unSubscribe();
    }
}
