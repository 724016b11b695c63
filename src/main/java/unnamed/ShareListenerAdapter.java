/*
 * Turns the two-argument share callback into success and failure hooks for subclasses. A COMPLETE
 * status calls onShareComplete with the share type's ordinal as the channel. Any other status
 * calls onShareFailed with -300 and "unshare". A null type calls neither hook.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public abstract class ShareListenerAdapter implements OnShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void share(IShareBase.ShareType type, OnShareListener.ShareStatus shareStatus) {
        Object[] objArr = new Object[]{type, shareStatus};
        ChangeQuickRedirect changeQuickRedirect = ShareListenerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4249196)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4249196);
        } else if (type == null) {
            // without a share type there is nothing to report
        } else {
            // The channel is the enum position, so reordering the ShareType constants changes the
            // numbers that subclasses receive.
            int channel = type.ordinal();
            if (shareStatus == OnShareListener.ShareStatus.COMPLETE) {
                LogHelper2.logInfo("Share", "channel: " + shareStatus + " channle: " + type);
                onShareComplete(channel);
                return;
            }
            LogHelper2.logInfo("zh_share", "channel: " + shareStatus + " unshare: " + type);
            // Every status other than COMPLETE maps to this same code and message.
            onShareFailed(-300, "unshare");
        }
    }

    public abstract void onShareComplete(int i);

    public abstract void onShareFailed(int i, String str);
}
