package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.libcore.ui.LoadingView;

public interface ModifyAccountView extends LoadingView {
    void onModifySuccess();

    /**
     * A failure passes its Throwable, while onModifySuccess carries no result data.
     */
    void onModifyFailed(Throwable throwable);
}
