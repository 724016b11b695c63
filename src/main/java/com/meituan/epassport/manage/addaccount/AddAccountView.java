/*
 * View callbacks reporting whether adding an account succeeded or failed.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.BaseView2;

//添加账号V层处理

public interface AddAccountView extends BaseView2 {

	/**
	 * Success delivers the returned token model.
	 */
	void onAddAccountSuccess(TokenBaseModel data);

	void onAddAccountFailed(Throwable throwable);
}
