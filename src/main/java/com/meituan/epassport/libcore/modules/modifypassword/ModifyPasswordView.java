package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.libcore.ui.LoadingView;

public interface ModifyPasswordView extends LoadingView {
    void onModifySuccess();

    /**
     * A failure passes its Throwable, while onModifySuccess returns no data.
     */
    void onModifyFailed(Throwable throwable);
}
