/*
 * Loading view that is told whether an app scan succeeded or failed with a Throwable.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import com.meituan.epassport.libcore.ui.LoadingView;

public interface AppScanView extends LoadingView {
    void appScanFail(Throwable throwable);

    void appScanSuccess();
}
