package com.sankuai.android.share.interfaces;

import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.constant.Constant;

/**
 * Short form of {@link SelectShareListener}: {@code b} is told of a failed share, {@code c} of the
 * data the user picked to share.
 */
public abstract class b extends SelectShareListener {

    /** Failures are ignored by default, as {@link SelectShareListener} does. */
    public void b(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus, Constant.ErrorCode errorCode) {
    }

    public abstract void c(SelectShareData data);

    @Override
    public void onShareFailed(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus, Constant.ErrorCode errorCode) {
        b(shareType, shareStatus, errorCode);
    }

    @Override
    public void onSelectData(SelectShareData shareData) {
        c(shareData);
    }
}
