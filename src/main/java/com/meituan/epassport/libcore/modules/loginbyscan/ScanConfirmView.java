/*
 * Loading view that is told whether a confirmation succeeded or failed with a Throwable.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import com.meituan.epassport.libcore.ui.LoadingView;

public interface ScanConfirmView extends LoadingView {
    void confirmFail(Throwable error);

    void confirmSuccess();
}
