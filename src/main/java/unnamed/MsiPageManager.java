/*
 * Gives the page-navigator interface a single page. The constructor builds one PageViewController
 * from the activity host and a weak reference to the KNB host. Every lookup then returns that same
 * page, and the current path is read from it.
 */
package unnamed;

import com.meituan.msi.page.IPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MsiPageManager implements PageNavigator2 {
    static {
        com.meituan.android.paladin.a.c(-4436230425458964434L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public IPage page;

    public MsiPageManager(final ActivityHost activityHost, KnbHost knbHost) {
        Object[] args = {activityHost, knbHost};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16677421)) {
            PatchProxy.accessDispatch(args, this, redirect, 16677421);
            return;
        }
        // Only a weak reference is passed on, so the page does not by itself keep knbHost
        // reachable.
        WeakReference<KnbHost> weakRefHost = new WeakReference<>(knbHost);
        page = new PageViewController(activityHost, weakRefHost);
    }

    @Override
    public IPage getTopPage() {
        return page;
    }

    @Override
    public IPage getPageById(int pageId) {
        // pageId is ignored. With a single page, every id resolves to it.
        return page;
    }

    @Override
    public String getCurrentPagePath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6544408)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 6544408);
        }
        return page.getPagePath();
    }
}
