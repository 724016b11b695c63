/*
 * Decides whether a network request is skipped, based on the share bean given at construction.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;

public class ShareBeanFilter extends ShareFilter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareBeanFilter(ShareBaseBean shareBean) {
        if (PatchProxy.isSupport(new Object[]{shareBean}, this, changeQuickRedirect, 14664445)) {
            PatchProxy.accessDispatch(new Object[]{shareBean}, this, changeQuickRedirect, 14664445);
            return;
        }
        this.shareBean = shareBean;
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo requestInfo) {
        if (PatchProxy.isSupport(new Object[]{requestInfo}, this, changeQuickRedirect, 319526)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{requestInfo}, this, changeQuickRedirect, 319526);
        }
        // Only non-null requests of type 131072 are checked; this filter never skips any other
        // request.
        if (!(requestInfo == null || requestInfo.getType() != 131072)) {
            if (super.shouldSkip(requestInfo)) {
                return true;
            }
            // Such a request is skipped when the parent filter skips it, when c0() on the bean
            // returns false, or when F() or H() is null or empty.
            if (!shareBean.c0()) {
                return true;
            }
            if (TextUtils.isEmpty(shareBean.F()) || TextUtils.isEmpty(shareBean.H())) {
                return true;
            }
        }
        return false;
    }

    static {
        com.meituan.android.paladin.a.c(3633770678993151355L);
    }
}
