/*
 * A ChildView that adds a public detail string to the code and url it passes to its parent. The
 * constructor then lets PatchProxy run a patch registered for it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorStatus extends ChildView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1170371649893730292L);
    }

    public String detail;

    public ErrorStatus(int code, String url) {
        super(code, url);
        Object[] args = {new Integer(code), url};
        ChangeQuickRedirect changeQuickRedirect = ErrorStatus.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14413558)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14413558);
        }
    }
}
