/*
 * ShareEventReporter subclass that supplies two fixed names: the action name share_copy_response
 * and a Unicode-escaped event name. Each getter returns its constant unless a PatchProxy patch is
 * installed for that method.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

public class CopyShareBean extends ShareEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7696765665939172908L);
    }

    public CopyShareBean(IShareBase.ShareType shareType, ShareBaseBean shareBaseBean) {
        super(shareType, shareBaseBean);
        // The patch check runs after super(...) has already executed, so a patched constructor can
        // only act on an object the superclass has already set up.
        Object[] objArr = {shareType, shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3480186)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3480186);
        }
    }

    @Override
    public String getActionName() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A new empty argument array is passed to both PatchProxy calls, and the literal below is
        // returned only when no patch is installed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 5127556)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 5127556);
        }
        return "share_copy_response";
    }

    @Override
    public String getEventName() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 11020850)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 11020850);
        }
        return "\u590d\u5236\u6e20\u9053\u5206\u4eab\u7ed3\u679c";
    }
}
