package com.meituan.epassport.libcore.modules.modifyaccount;

import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * The login-name change screen: loading state, and the outcome of the change as the manage
 * presenter reports it (changeSuccess, or changeFailed with its Throwable).
 */
public interface ModifyAccountView extends LoadingView, com.meituan.epassport.manage.modifyaccount.ModifyAccountView {
}
