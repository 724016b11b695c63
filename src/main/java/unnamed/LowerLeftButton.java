/*
 * Navigation item handler bound to the bridge method name setLLButton. An update shows or hides
 * the given item through the host's navigation container, and does nothing when the host has no
 * navigation.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LowerLeftButton extends NavigationItemHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6985936644826728194L);
    }

    @Override
    public String getMethodName() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7034151)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7034151);
        }
        return "setLLButton";
    }

    @Override
    public void updateNavigationItem(ShareInfo2 item, boolean isVisible) {
        // The boolean is carried in PatchProxy's argument array as a Byte of 1 or 0.
        Object[] objArr = {item, new Byte(isVisible ? (byte) 1 : 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2341987)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2341987);
            return;
        }
        // host is inherited from NavigationItemHandler; a null navigation leaves nothing to
        // update.
        KnbPageContainer nav = host.getNavigation();
        if (nav == null) {
            return;
        }
        nav.setMenuVisible(item, isVisible);
    }

    public LowerLeftButton(KnbHost hostContext, SessionIdProvider sessionIdProvider) {
        // Java requires super first, so the PatchProxy check runs after the superclass
        // constructor, and there is no further body to skip.
        super(hostContext, sessionIdProvider);
        Object[] objArr = {hostContext, sessionIdProvider};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3357625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3357625);
        }
    }
}
