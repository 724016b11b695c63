/*
 * Decides whether a share channel is hidden for a network request. Only a non-null request of type
 * 512 is examined, against the share bean given at construction, and any other request returns
 * false. The checks run in a fixed order and the first one that applies decides.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * <p>
 * 分享渠道过滤器.
 */
public class ChannelShareFilter extends ShareFilter {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6366412441218551391L);
    }

    public ChannelShareFilter(ShareBaseBean shareBean) {
        Object[] args = {shareBean};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10517072)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10517072);
            return;
        }
        this.shareBean = shareBean;
    }

    @Override
    public boolean shouldSkip(NetworkRequestInfo networkRequestInfo) {
        Object[] args = {networkRequestInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8769750)) {
            return (boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8769750);
        }
        if (networkRequestInfo != null && networkRequestInfo.getType() == 512) {
            // The superclass verdict comes first, so the bean checks below apply only when it
            // keeps the request.
            if (super.shouldSkip(networkRequestInfo)) {
                return true;
            }
            // Once u0() is true the later checks are not reached, and the result is simply the
            // negation of z0().
            if (shareBean.u0()) {
                return !shareBean.z0();
            }
            if (TextUtils.isEmpty(shareBean.p0()) && !shareBean.x0() && TextUtils.isEmpty(shareBean.i())) {
                return true;
            }
            // Example: p0() set, i0() empty and x0() false gives true. With x0() true this check
            // fails and the next one decides, by whether D() is empty.
            if (!TextUtils.isEmpty(shareBean.p0()) && TextUtils.isEmpty(shareBean.i0()) && !shareBean.x0()) {
                return true;
            }
            if (shareBean.x0() && TextUtils.isEmpty(shareBean.D())) {
                return true;
            }
        }
        return false;
    }
}
