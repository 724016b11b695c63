package com.meituan.epassport.libcore.modules.modifyname;

import com.meituan.epassport.libcore.ui.LoadingView;
import com.meituan.epassport.manage.modifyname.ModifyNameView;

/**
 * The contact-name change screen: loading state, and the outcome of the change (changeSuccess, or
 * changeFailed with its Throwable).
 */
public interface EnvRepository extends LoadingView, ModifyNameView {
}
