/*
 * Extends the error-code callback with a no-op onShareFailed, so subclasses only need
 * onSelectData, which receives the chosen SelectShareData; share(...) also stays empty from the
 * parent.
 */
package com.sankuai.android.share.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.constant.Constant;

/**
 * 带选择数据回调的分享监听
 */
public abstract class SelectShareListener extends BaseShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onShareFailed(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus, Constant.ErrorCode errorCode) {
    }

    abstract public void onSelectData(SelectShareData shareData);
}
