package com.meituan.epassport.modules.login.contract;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;

/**
 * Logs in with an account; unsubscribe cancels the requests still running.
 */
public interface LoginPresenter {

    void login(AccountLoginInfo accountLoginInfo);

    void unsubscribe();
}
