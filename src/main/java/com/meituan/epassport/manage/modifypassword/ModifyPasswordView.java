/*
 * Screen callbacks for the password-change result, plus loading control.
 */
package com.meituan.epassport.manage.modifypassword;

import com.meituan.epassport.base.ui.LoadingHost;

public interface ModifyPasswordView extends LoadingHost {
    void onModifyPasswordFailed(Throwable error);

    void onModifyPasswordSuccess();
}
