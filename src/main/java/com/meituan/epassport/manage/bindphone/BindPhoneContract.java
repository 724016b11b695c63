/*
 * Declares one interface that joins two parent interfaces and adds no members.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.BasePresenter;
import com.meituan.epassport.manage.customer.find.byaccount.AccountFindPresenter;

/**
 * Any concrete implementer must supply the abstract methods of both parents.
 */
public interface BindPhoneContract extends BasePresenter, AccountFindPresenter {

}
