/*
 * Presenter contract for the add-account flow, which takes an account and password through login.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.BasePresenter;

//添加帐号逻辑

public interface IAddAccountPresenter extends BasePresenter {

	void login(String account, String pwd);

}
