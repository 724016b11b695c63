/*
 * Handler registered under the method name setLRButton. updateNavigationItem passes the share info
 * and enabled flag to setRefreshEnabled on the host's navigation container when the host has one,
 * and does nothing otherwise.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetLRButtonCommand extends NavigationItemHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5320645825383926773L);
    }

    public SetLRButtonCommand(KnbHost knbHost, SessionIdProvider sessionIdProvider) {
        super(knbHost, sessionIdProvider);
        Object[] objArr = {knbHost, sessionIdProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8102106)) {
            // Java requires super(...) to run first, so a dispatched replacement here can only add
            // work after the superclass setup; it cannot skip it.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8102106);
        }
    }

    @Override
    public String getMethodName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4297276) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4297276) : "setLRButton";
    }

    @Override
    public void updateNavigationItem(ShareInfo2 shareInfo, boolean enable) {
        KnbPageContainer navigationever;
        // The boolean is boxed as a Byte for the PatchProxy argument array: 1 for true, 0 for
        // false.
        Object[] objArr = {shareInfo, new Byte(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9535983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9535983);
        } else if ((navigationever = host.getNavigation()) != null) {
            navigationever.setRefreshEnabled(shareInfo, enable);
        }
    }

}
