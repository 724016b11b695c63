/*
 * Base class that decides, from a request's channel and the attached share bean, whether that
 * channel should be skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;

public abstract class ShareFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareBaseBean shareBean;

    public boolean shouldSkip(NetworkRequestInfo networkRequestInfo) {
        Object[] objArr = {networkRequestInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 709723)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 709723)).booleanValue();
        } else if (networkRequestInfo == null) {
            return true;
        } else {
            ShareBaseBean shareBaseBean = this.shareBean;
            // Skips when shareBean is null, when both a(channel) and u0() are false, or when
            // isShareChannelAllowed is true for the channel's key. false comes back only if the
            // bean is set, one of those two checks passes and the channel is not allowed.
            if (shareBaseBean == null || ((!shareBaseBean.a(networkRequestInfo.getChannel()) && !this.shareBean.u0()) || ShareConfigManager.isShareChannelAllowed(ShareReporter.getChannelKey(networkRequestInfo.getChannel())))) {
                return true;
            }
            return false;
        }
    }
}
