/*
 * Abstract share callback that implements share(...) as a no-op and leaves subclasses to implement
 * onShareFailed, which reports the share type, the status and an error code.
 */
package com.sankuai.android.share.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.share.constant.Constant;

/**
 * 基础回调
 */
public abstract class BaseShareListener implements OnShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    abstract public void onShareFailed(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus, Constant.ErrorCode errorCode);

    @Override
    public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
    }
}
