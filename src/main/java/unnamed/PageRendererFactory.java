/*
 * Picks the reload processor for a page: a PageViewPresenter when the wrapper's renderer returns
 * true from U(), otherwise a RenderProcessGoneHandler.
 */
package unnamed;

import com.meituan.msc.modules.page.view.PageViewWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageRendererFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4973165976028380568L);
    }

    public static PageReloadProcessor createRenderer(PageViewWrapper pageViewWrapper) {
        Object[] objArr = {pageViewWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13258980)) {
            return (PageReloadProcessor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13258980);
        } else if (pageViewWrapper == null) {
            return null;
        } else {
            return pageViewWrapper.getRenderer().U() ? new PageViewPresenter(pageViewWrapper) : new RenderProcessGoneHandler(pageViewWrapper);
        }
    }
}
