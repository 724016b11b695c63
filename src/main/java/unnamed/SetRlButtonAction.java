/*
 * Navigation item handler exposed under the method name setRLButton. Each update forwards the
 * share info and visibility flag to the host's navigation container.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetRlButtonAction extends NavigationItemHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9175504944216333964L);
    }

    public SetRlButtonAction(KnbHost knbHost, SessionIdProvider sessionIdProvider) {
        super(knbHost, sessionIdProvider);
        // super runs before the patch check, as Java requires, so a patch can add behaviour but
        // cannot skip the base constructor.
        Object[] objArr = {knbHost, sessionIdProvider};
        ChangeQuickRedirect changeQuickRedirect = SetRlButtonAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5828292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5828292);
        }
    }

    @Override
    public String getMethodName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SetRlButtonAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11225926)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11225926);
        }
        return "setRLButton";
    }

    @Override
    public void updateNavigationItem(ShareInfo2 shareInfo, boolean isShow) {
        // The boolean is boxed as a Byte only to build the patch dispatch arguments.
        Object[] objArr = {shareInfo, new Byte(isShow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SetRlButtonAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5306071)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5306071);
            return;
        }
        KnbPageContainer mContainer = host.getNavigation();
        // When the host has no navigation container, the update is silently dropped.
        if (mContainer != null) {
            // Both arguments are forwarded unchanged to setTitleVisible.
            mContainer.setTitleVisible(shareInfo, isShow);
        }

    }
}
