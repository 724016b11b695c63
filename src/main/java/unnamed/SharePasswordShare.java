/*
 * Names the share-password channel's result event for the ShareEventReporter base. getEventName
 * returns a Chinese label meaning "password channel share result", and getActionName returns
 * "share_password_response".
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

/**
 * 口令渠道分享
 */
public class SharePasswordShare extends ShareEventReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8591219281242139232L);
    }

    public SharePasswordShare(IShareBase.ShareType type, ShareBaseBean shareBaseBean) {
        // super runs before the patch check, and that check has no return, so a patch cannot skip
        // the base constructor's setup.
        super(type, shareBaseBean);
        if (PatchProxy.isSupport(new Object[]{type, shareBaseBean}, this, changeQuickRedirect, 9773822)) {
            PatchProxy.accessDispatch(new Object[]{type, shareBaseBean}, this, changeQuickRedirect, 9773822);
        }
    }

    @Override
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1116628)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1116628);
        }
        return "口令渠道分享结果";
    }

    @Override
    public String getActionName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1036034)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1036034);
        }
        return "share_password_response";
    }
}
