/*
 * ShareFilter subclass whose constructor stores the share bean and whose shouldSkip returns false
 * whenever its body runs. In both methods, PatchProxy.accessDispatch takes over when
 * PatchProxy.isSupport accepts the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;

public class ShareAction2 extends ShareFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5338936405474463922L);
    }

    public ShareAction2(ShareBaseBean shareBaseBean) {
        Object[] objArr = {shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12769039)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12769039);
        } else {
            // When PatchProxy handles the constructor, this assignment does not run and shareBean
            // is left as the superclass leaves it.
            this.shareBean = shareBaseBean;
        }
    }

    @Override // unnamed.ShareFilter
    public boolean shouldSkip(NetworkRequestInfo networkRequestInfo) {
        Object[] objArr = {networkRequestInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3247493)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3247493)).booleanValue();
        }
        if (networkRequestInfo != null) {
            networkRequestInfo.getData();
        }
        // Null and non-null requests alike reach false here, so this filter never asks to skip a
        // request.
        return false;
    }
}
