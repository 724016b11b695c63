/*
 * Callbacks the rename presenter uses: LoadingHost loading state, then success or failure.
 */
package com.meituan.epassport.manage.modifyname;

import com.meituan.epassport.base.ui.LoadingHost;

public interface ModifyNameView extends LoadingHost {

    void changeSuccess();

    void changeFailed(Throwable error);
}
