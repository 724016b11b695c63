/*
 * Callbacks a view implements to receive the outcome of two lookups, a category and customer
 * accounts, each reporting either its result or the failure's Throwable.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import com.meituan.epassport.base.ui.BaseView2;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

import java.util.List;

public interface FindAccountCategoryView extends BaseView2 {
	void onFindCategorySuccess(CategoryInfo info);

	void onFindCategoryFailed(Throwable e);

	/**
	 * Delivers the account entries nested in CustomerAccountInfo as a list.
	 */
	void onFindCustomerAcctInfoByIdSuccess(List<CustomerAccountInfo.AccountInfo> accountInfos);

	void onFindCustomerAcctInfoByIdFailed(Throwable e);
}
