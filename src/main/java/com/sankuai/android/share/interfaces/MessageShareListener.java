/*
 * Abstract share callback whose share(...) does nothing, so subclasses only implement
 * onShareFailedWithMessage, which carries the share type, the status and a failure message string.
 */
package com.sankuai.android.share.interfaces;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 返回结果包含了失败的message的回调
 */
public abstract class MessageShareListener implements OnShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
    }

    public abstract void onShareFailedWithMessage(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus, String errMessage);
}
