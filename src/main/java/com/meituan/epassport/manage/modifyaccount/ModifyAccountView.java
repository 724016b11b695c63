/*
 * The screen contract for a rename: loading state from LoadingHost, then a single success or
 * failure callback.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.ui.LoadingHost;

public interface ModifyAccountView extends LoadingHost {
    void changeSuccess();

    void changeFailed(Throwable error);
}
