package com.meituan.epassport.libcore.modules.modifypassword;

import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * The password change screen: loading state, and the outcome as the manage presenter reports it
 * (onModifyPasswordSuccess, or onModifyPasswordFailed with its Throwable).
 */
public interface ModifyPasswordView extends LoadingView, com.meituan.epassport.manage.modifypassword.ModifyPasswordView {
}
