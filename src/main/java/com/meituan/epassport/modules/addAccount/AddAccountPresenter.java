package com.meituan.epassport.modules.addAccount;

import android.content.Context;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.injector.InjectManager;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.presenter.AccountLoginPresenter;
import com.meituan.epassport.modules.login.view.AccountLoginFragment;

/**
 * The account login of the add-account screen: AccountLoginPresenter's request, captcha retry and
 * outcome routing, reporting to the hosted AccountLoginFragment. Its API comes from the account
 * component, which fills it on construction.
 */
public class AddAccountPresenter extends AccountLoginPresenter implements LoginPresenter {

    public AddAccountPresenter(AccountLoginFragment view, Context context) {
        super(view, SchedulerProvider.getInstance());
        InjectManager.getInstance(context).inject(this);
    }

    @Override
    public void login(AccountLoginInfo accountLoginInfo) {
        doLoginWithAccount(accountLoginInfo);
    }

    @Override
    public void unsubscribe() {
        unSubscribe();
    }
}
