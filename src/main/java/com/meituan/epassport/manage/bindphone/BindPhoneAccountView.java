/*
 * Combines ActionCallback2 and AccountFindPresenter into one type and declares no members of its
 * own.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ActionCallback2;
import com.meituan.epassport.manage.customer.find.byaccount.AccountFindPresenter;

public interface BindPhoneAccountView extends ActionCallback2, AccountFindPresenter {
}
