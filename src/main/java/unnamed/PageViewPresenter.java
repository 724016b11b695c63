/*
 * Reload processor for a PageViewWrapper whose three reload hooks are all empty, so preparing,
 * running and restoring a reload through it changes nothing.
 */
package unnamed;

import com.meituan.msc.modules.page.view.PageViewWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PageViewPresenter extends PageReloadProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3454058896935894674L);
    }

    public PageViewPresenter(PageViewWrapper pageViewWrapper) {
        // A Java constructor must call super first, so the patch check runs only after the wrapper
        // reaches PageReloadProcessor.
        super(pageViewWrapper);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{pageViewWrapper}, this, changeQuickRedirect, 3368916)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{pageViewWrapper}, this, changeQuickRedirect, 3368916);
        }
    }

    @Override
    public void prepareReload(Map<String, Object> requestMap) {

    }

    @Override
    public void doReload() {

    }

    @Override
    public void restorePageState(HashMap<String, Object> requestMap) {

    }
}
