/*
 * Loading view that is told the result of registering a sub-account: a SubAccountBean on success,
 * or a Throwable on failure.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.libcore.ui.LoadingView;

public interface RegisterSubAccountView extends LoadingView {
    void onRegistered(SubAccountBean bean);
    void onRegisterFailed(Throwable throwable);
}
