/*
 * Presenter contract for renaming the login; adds nothing to ActionCallback2.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.ActionCallback2;

public interface ModifyAccountPresenter extends ActionCallback2 {
}
