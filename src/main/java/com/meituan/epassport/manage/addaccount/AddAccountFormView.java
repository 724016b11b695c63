/*
 * Form-side view contract: addAccount receives the entered account name and password.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.ActionCallback2;

public interface AddAccountFormView extends ActionCallback2 {
    void addAccount(String account, String password);
}
