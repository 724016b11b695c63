/*
 * Share filter that decides, for the share bean given at construction, whether a network request
 * of type 4096 should be skipped.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;

public class ShareResultFilter extends ShareFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7423131519062687166L);
    }

    public ShareResultFilter(ShareBaseBean shareBean) {
        Object[] args = {shareBean};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8751887)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8751887);
            return;
        }
        this.shareBean=shareBean;
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo mNetworkRequestInfo) {
        Object[] args = {mNetworkRequestInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6320236)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6320236);
        }
        // Null requests and those of any other type are never skipped. For type 4096 the parent's
        // rule is checked first, and failing that the request is skipped when shareBean.S() is
        // empty.
        if (mNetworkRequestInfo == null || mNetworkRequestInfo.getType() != 4096) {
            return false;
        }
        if (super.shouldSkip(mNetworkRequestInfo)) {
            return true;
        }
        // shareBean must be non-null by this point, since S() is called on it unguarded.
        if (TextUtils.isEmpty(shareBean.S())) {
            return true;
        }

        return false;
    }
}
