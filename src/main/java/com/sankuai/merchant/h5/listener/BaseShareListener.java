/*
 * Turns the share library's single status callback into two abstract hooks. A completed share
 * calls onShareSucceeded with the share type's ordinal, and any other status calls onShareFailed
 * with a fixed code. Subclasses decide where those results go.
 */
package com.sankuai.merchant.h5.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.merchant.h5.util.LogUtils2;

public abstract class BaseShareListener implements OnShareListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void share(IShareBase.ShareType channel, ShareStatus status) {
        Object[] objArr = {channel, status};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a670081eda93f3f0e6a6640bc6df0a76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a670081eda93f3f0e6a6640bc6df0a76");
            return;
        }
        // A null channel produces no callback at all, neither success nor failure.
        if (channel == null) {
            return;
        }
        // The share type's ordinal is reported as the channel id.
        int ordinal = channel.ordinal();
        if (status == ShareStatus.COMPLETE) {
            LogUtils2.logInfo("Share", "channel: " + status + " channle: " + channel);
            onShareSucceeded(ordinal);
        } else {
            LogUtils2.logInfo("zh_share", "channel: " + status + " unshare: " + channel);
            // Every status other than COMPLETE, including null, is reported as a failure with code
            // -300 and message "unshare", and the channel is not passed on.
            onShareFailed(-300, "unshare");
        }
    }

    public abstract void onShareSucceeded(int i);

    public abstract void onShareFailed(int i, String str);
}
